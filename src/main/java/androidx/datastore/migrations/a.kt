/*
 * No-argument lambda whose f picks one of fifteen unrelated actions, with g as the receiver and h
 * as the argument. It returns that action's result, or Unit when the action has none. The actions
 * include opening private preferences or a preferences file, removing a constraint listener,
 * posting a UUID task, unbinding a service, storing a metrics event in SQLite (with one-time job
 * scheduling first), finishing a job, looking up a stored key, parsing a signed JSON response and
 * several reactive callbacks.
 */
package androidx.datastore.migrations

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.ServiceConnection
import android.database.sqlite.SQLiteDatabase
import android.os.PersistableBundle
import androidx.datastore.core.m0
import androidx.media3.exoplayer.audio.c0
import androidx.work.impl.WorkDatabase
import androidx.work.impl.i
import androidx.work.impl.r
import com.google.android.gms.internal.measurement.c4
import com.google.android.gms.internal.measurement.m4
import com.google.firebase.crashlytics.internal.model.t1
import java.util.UUID
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.v
import kotlin.text.q
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.json.JSONObject
import ru.rustore.sdk.metrics.internal.o
import ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService

internal class a(
    receiver: Any?,
    kind: Int,
    payload: Any?,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Values 0 to 13 select their own branch; any other value falls to the last branch.
     */
    @JvmField val f: Int = kind
    @JvmField val g: Any? = receiver
    @JvmField val h: Any? = payload

    override fun invoke(): Any? {
        return when (f) {
            0 -> {
                (g as Context).getSharedPreferences(h as String, Context.MODE_PRIVATE)
            }
            1 -> {
                // Appends the suffix to the name a, so a name "settings" reaches c4.j as
                // "settings.preferences_pb".
                c4.j((g as Context), ((h as androidx.datastore.preferences.b).a + ".preferences_pb"))
            }
            2 -> {
                val tracker = (g as androidx.work.impl.constraints.controllers.b).a
                val listener = h as androidx.work.impl.constraints.controllers.a
                // Holding tracker.c keeps the removal and the emptiness check together against
                // other changes to d made under the same lock.
                synchronized(tracker.c) {
                    // Stops tracking once the last listener is removed
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
                Unit
            }
            3 -> {
                val wm = g as r
                // Posts a task built from wm, 15 and the UUID to wm.d, then calls i.b with wm.c,
                // wm.d and wm.f.
                wm.d.o(
                    androidx.activity.r(
                        wm,
                        15,
                        h as UUID
                    )
                )
                i.b(wm.c, wm.d, wm.f)
                Unit
            }
            4 -> {
                val transactionExecutor = g as androidx.work.impl.utils.m
                val workDatabase = h as WorkDatabase
                // Applies the transaction executor to the database and returns whatever it
                // returns.
                transactionExecutor.invoke(workDatabase)
            }
            5 -> {
                val context = g as Context
                val connectionRef = h as v
                // Uses the connection held in the reference's b field; a null b makes the cast
                // throw before unbinding.
                m4.u(context, connectionRef.b as ServiceConnection)
                Unit
            }
            6 -> {
                val dispatcher = g as c0
                // The setup below runs only while b is false, and b is set only at its end. If
                // scheduling throws, b stays false and the next call tries again.
                if (!dispatcher.b) {
                    val single = ru.rustore.sdk.reactive.single.b(m0(16, dispatcher))
                    okhttp3.internal.platform.l.H(single, ru.rustore.sdk.reactive.core.f.a())
                        .a(
                            ru.rustore.sdk.reactive.observable.f(
                                o(dispatcher, 0),
                                o(dispatcher, 1)
                            )
                        )
                    val context = (dispatcher.e as ru.rustore.sdk.metrics.internal.b).a
                    val jobScheduler = context.getSystemService(JobScheduler::class.java) as JobScheduler
                    // Schedules the periodic send job unless it is already pending
                    if (jobScheduler.allPendingJobs.none { jobInfo -> jobInfo.id == 88123556 }) {
                        val jobServiceComponentName =
                            ComponentName(context, SendMetricsEventJobService::class.java)
                        // Counts pending jobs already bound to the same service; that number goes
                        // into the new job's extras.
                        val pendingJobsCount =
                            jobScheduler.allPendingJobs.count { jobInfo -> jobInfo.service == jobServiceComponentName }
                        val builder =
                            JobInfo.Builder(88123556, jobServiceComponentName)
                                .setPeriodic(1440.toDuration(DurationUnit.MINUTES).inWholeMilliseconds)
                                .setPersisted(true)
                        val bundle = PersistableBundle()
                        bundle.putInt("pending_jobs_count", pendingJobsCount)
                        jobScheduler.schedule(builder.setExtras(bundle).build())
                    }
                    dispatcher.b = true
                }
                val metricsHolder = dispatcher.d as ru.rustore.sdk.metrics.internal.m
                val metricsEvent = h as ru.rustore.sdk.metrics.b
                val repository = metricsHolder.a as ru.rustore.sdk.metrics.internal.m
                // Each call draws a fresh random UUID, so identical events still get distinct
                // rows.
                val uuid = UUID.randomUUID().toString()
                // The event is turned into a string by c0.e and stored as its UTF-8 bytes.
                val bytes = com.google.android.gms.measurement.internal.c0.e(metricsEvent).toByteArray(Charsets.UTF_8)
                @Suppress("UNCHECKED_CAST")
                val database = (repository.a as ru.rustore.sdk.metrics.internal.f).b as Lazy<SQLiteDatabase>
                val values = ContentValues()
                values.put("uuid", uuid)
                values.put("metrics_event", bytes)
                // Any error from begin, insert or commit is rethrown wrapped in c. The finally
                // block always calls endTransaction, which commits only if
                // setTransactionSuccessful was reached.
                val insert = try {
                    database.value.beginTransactionNonExclusive()
                    val rowId = database.value.insert("metrics_event_table", null, values)
                    database.value.setTransactionSuccessful()
                    rowId
                } catch (e: Throwable) {
                    throw ru.rustore.sdk.metrics.c(e)
                } finally {
                    database.value.endTransaction()
                }
                // SQLiteDatabase.insert reports some failures by returning -1 rather than
                // throwing. That value becomes a c error naming the UUID, as in "Saving error
                // MetricsEventUuid(value=…)".
                if (insert == -1L) {
                    throw ru.rustore.sdk.metrics.c("Saving error " + "MetricsEventUuid(value=" + uuid + ")", null)
                }
                Unit
            }
            7 -> {
                val dispatcher = g as SendMetricsEventJobService
                val params = h as JobParameters
                // Calls jobFinished without asking for a reschedule only when the service's d flag
                // is false; otherwise this branch does nothing.
                if (!dispatcher.d) {
                    dispatcher.jobFinished(params, false)
                }
                Unit
            }
            8 -> {
                val repository = (g as ru.rustore.sdk.pay.internal.network.publickey.domain.a).a
                val keyId = h as String
                val source = repository.b
                // A keyId with no stored string yields null instead of a b.
                val key = source.a.getString(keyId, null)
                if (key != null) ru.rustore.sdk.pay.internal.network.publickey.domain.b(keyId, key) else null
            }
            9 -> {
                val json = (h as ru.rustore.sdk.pay.internal.network.c).c
                val jsonObject = JSONObject(json)
                // JSONObject.getString throws JSONException when the field is missing or null, so
                // a response without signatureKeyId fails here.
                val signatureKeyId = jsonObject.getString("signatureKeyId")
                val signature = t1.a(
                    signatureKeyId,
                    "getString(SIGNATURE_KEY_ID)",
                    jsonObject,
                    "signature",
                    "getString(SIGNATURE)"
                )
                // Android's JSONObject.toString escapes "/" as "\/", so the body text goes through
                // q.F0 with exactly those two strings before it is used.
                val body = q.F0(jsonObject.get("body").toString(), "\\/", "/")
                ru.rustore.sdk.pay.internal.network.signature.c(signatureKeyId, signature, body)
            }
            10 -> {
                ((g as ru.rustore.sdk.reactive.observable.b).b as ru.rustore.sdk.reactive.observable.a)
                    .a(h as ru.rustore.sdk.reactive.observable.h)
                Unit
            }
            11 -> {
                val jobObserver = h as ru.rustore.sdk.reactive.observable.l
                val remaining = jobObserver.h
                // compareAndSet lets only the first completion of this k decrement the shared
                // counter; later signals from the same k are ignored.
                if ((g as ru.rustore.sdk.reactive.observable.k).c.compareAndSet(false, true)) {
                    remaining.decrementAndGet()
                    val downstream = jobObserver.g
                    // With remaining at 2, the first distinct completion leaves 1 and the second
                    // leaves 0. The d flag then makes sure downstream a and b run only once.
                    if (remaining.get() == 0 && jobObserver.d.compareAndSet(false, true)) {
                        downstream.a()
                        downstream.b()
                    }
                }
                Unit
            }
            12 -> {
                (g as ru.rustore.sdk.reactive.single.g).b(h)
                Unit
            }
            13 -> {
                val observer = g as ru.rustore.sdk.reactive.observable.f
                // Subscribes only while the observer's c flag is still false.
                if (!observer.c.get()) {
                    (h as ru.rustore.sdk.reactive.single.i).a(observer)
                }
                Unit
            }
            else -> {
                (g as ru.rustore.sdk.reactive.single.h).b.a(h as ru.rustore.sdk.reactive.single.i)
                Unit
            }
        }
    }
}
