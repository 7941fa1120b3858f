/*
 * Packs a target, an argument and a selector into a Runnable so many unrelated deferred actions
 * share one class; run() casts both references as the type value requires and performs that
 * action, two of them through private helpers. The actions range over back-dispatch registration,
 * executor chaining, player and media updates, work cancellation, provider wiring and task
 * completion. No state is kept beyond the three fields, and a mismatched target or argument makes
 * a cast throw ClassCastException.
 */
package androidx.activity

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.os.StrictMode
import androidx.appcompat.widget.x3
import androidx.media3.common.c1
import androidx.media3.common.r0
import androidx.media3.common.t0
import androidx.media3.exoplayer.audio.m0
import androidx.media3.exoplayer.audio.o0
import androidx.media3.exoplayer.b1
import androidx.media3.exoplayer.g1
import androidx.media3.exoplayer.i0
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.m4
import com.google.android.gms.measurement.internal.d2
import com.google.android.gms.measurement.internal.k2
import com.google.firebase.concurrent.g
import es.antonborri.home_widget.HomeWidgetBackgroundService
import io.appmetrica.analytics.billinginterface.internal.ProductInfo
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicMarkableReference

/** Runs one of several deferred actions on two arguments, selected by [type]. */
class r(
    @JvmField val target: Any?,
    @JvmField val type: Int,
    @JvmField val argument: Any?,
) : Runnable {

    /**
     * Type 18 helper: while b is null the provider is queued in a; otherwise its value is fetched
     * at once and added to b. Holding the lazySet lock makes the null check and the add one step,
     * so code that fills b under the same lock cannot miss a queued provider.
     */
    private fun registerProvider() {
        val lazySet = target as com.google.firebase.components.n<Any?>
        val provider = argument as com.google.firebase.inject.b<Any?>
        synchronized(lazySet) {
            if (lazySet.b == null) {
                lazySet.a.add(provider)
            } else {
                lazySet.b.add(provider.get())
            }
        }
    }

    /**
     * Type 23 helper: the value is passed through e.a with 1024 and compared with the stored
     * reference. Only a change is stored, with mark true, and it is followed by an m of type 20
     * over keys submitted through keys.c.
     */
    private fun setMetadataValue() {
        val controller = target as com.google.firebase.crashlytics.internal.common.s
        val value = argument as String?
        val keys: x3 = controller.h.d_2
        val sanitized = com.google.firebase.crashlytics.internal.metadata.e.a(1024, value)
        val reference = keys.h as AtomicMarkableReference<String?>
        synchronized(reference) {
            val current = reference.reference
            // Kotlin == uses equals and treats two nulls as equal, so an unchanged or still-null
            // value returns here without scheduling anything.
            if (sanitized == current) {
                return
            }
            reference.set(sanitized, true)
        }
        (keys.c as com.google.firebase.crashlytics.internal.concurrency.d).b.a(m(20, keys))
    }

    override fun run() {
        when (type) {
            // Type 0 is what q posts to the main looper when the dispatcher is created off the
            // main thread.
            0 -> {
                val activity = target as s
                val dispatcher = argument as f0
                activity.addObserverForBackInvoker(dispatcher)
            }
            1 -> {
                val executor = target as androidx.room.t
                val command = argument as Runnable
                // The finally block calls executor.a() even if command throws, so the executor
                // moves on either way; type 10 does the same with target and argument swapped.
                try {
                    command.run()
                } finally {
                    executor.a()
                }
            }
            2 -> (target as androidx.core.content.res.b).i(argument as Typeface?)
            3 -> {
                val source = target as androidx.media3.common.util.p
                (argument as androidx.media3.exoplayer.upstream.f).a(source.c())
            }
            // Each update subtracts its b_2 from the pending count B, and state is applied only
            // when B reaches 0. With B at 3, an update with b_2 of 2 leaves 1 and stops here; a
            // later one with b_2 of 1 brings it to 0 and applies.
            4 -> {
                val player = target as androidx.media3.exoplayer.f0
                val update = argument as i0
                player.B -= update.b_2
                val pendingOperations = player.B
                // C and D carry the latest flagged update's c until the applying pass clears D, so
                // a flag set by an earlier update is not lost when a later one lacks it.
                if (update.e) {
                    player.C = update.c
                    player.D = true
                }
                if (pendingOperations == 0) {
                    val timeline: t0 = (update.f as b1).a
                    if (!player.X.a.p() && timeline.p()) {
                        player.Y = -1
                        player.Z = 0L
                    }
                    if (!timeline.p()) {
                        val timelines = Arrays.asList(*(timeline as g1).h)
                        // The check requires one h entry per element of o, because the loop
                        // assigns them by index in the same order.
                        androidx.media3.common.util.b.h(timelines.size == player.o.size)
                        for (index in timelines.indices) {
                            (player.o.get(index) as androidx.media3.exoplayer.e0).b = timelines[index] as t0
                        }
                    }
                    // positionDiscontinuity ends true only when D was set and the new b or d
                    // differs from X's b or s; otherwise the position stays -9223372036854775807L.
                    var positionDiscontinuity = true
                    var discontinuityPositionUs = -9223372036854775807L
                    if (player.D) {
                        val playbackInfo = update.f as b1
                        if (playbackInfo.b.equals(player.X.b) && playbackInfo.d == player.X.s) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // With timeline.p() false and b.b() false, the period for b.a is
                            // loaded into n and its e is added to d, so d of 2000000 with e of
                            // 500000 gives 2500000; in every other case d is used as is.
                            if (!timeline.p() && !playbackInfo.b.b()) {
                                val periodId = playbackInfo.b
                                val period: r0 = player.n
                                timeline.g(periodId.a, period)
                                discontinuityPositionUs = playbackInfo.d + period.e
                            } else {
                                discontinuityPositionUs = playbackInfo.d
                            }
                        }
                    } else {
                        positionDiscontinuity = false
                    }
                    player.D = false
                    player.G(update.f as b1, 1, positionDiscontinuity, player.C, discontinuityPositionUs)
                }
            }
            5 -> {
                val holder = target as androidx.work.impl.model.m
                synchronized(argument as androidx.media3.exoplayer.e) {}
                val listener = holder.c as androidx.media3.exoplayer.c0
                val collector = listener.b.q_2
                collector.t(
                    collector.q(collector.e.e as androidx.media3.exoplayer.source.a0),
                    1013,
                    androidx.media3.exoplayer.analytics.d(8)
                )
            }
            // When eventDispatcher has no handler the payload is dropped; otherwise an m of type 2
            // is posted to run on that handler's thread.
            6 -> {
                val engine = target as io.flutter.embedding.engine.e
                val payload = argument as m0
                val eventDispatcher: androidx.work.impl.model.m = (engine.b_2 as o0).H0
                val handler = eventDispatcher.b_2 as Handler?
                if (handler != null) {
                    handler.post(androidx.media3.exoplayer.audio.m(eventDispatcher, payload, 2))
                }
            }
            7 -> {
                val mediaPeriod = target as androidx.media3.exoplayer.source.o0
                val seekMap = argument as androidx.media3.extractor.z
                // A keeps seekMap only while s is null, yet B always takes seekMap.k(), even when
                // A holds the replacement r.
                mediaPeriod.A = if (mediaPeriod.s == null) seekMap else androidx.media3.extractor.r(-9223372036854775807L)
                mediaPeriod.B = seekMap.k()
                // C is true only when H is false and k() returns -9223372036854775807L, and D
                // follows it: 7 when C is true, 1 otherwise.
                val lengthUnknown = !mediaPeriod.H && seekMap.k() == -9223372036854775807L
                mediaPeriod.C = lengthUnknown
                mediaPeriod.D = if (lengthUnknown) 7 else 1
                if (mediaPeriod.w) {
                    mediaPeriod.h.t(mediaPeriod.B, seekMap.c(), mediaPeriod.C)
                } else {
                    mediaPeriod.k()
                }
            }
            8 -> {
                val holder = target as d2
                val videoSize = argument as c1
                val listener = holder.d_2 as androidx.media3.exoplayer.c0
                listener.b.l.e(25, androidx.media3.exoplayer.b0(videoSize))
            }
            9 -> {
                val holder = target as d2
                val counters = argument as androidx.media3.exoplayer.e
                synchronized(counters) {}
                val listener = holder.d_2 as androidx.media3.exoplayer.c0
                val collector = listener.b.q_2
                val eventTime: androidx.media3.exoplayer.analytics.a =
                    collector.q(collector.e.e as androidx.media3.exoplayer.source.a0)
                collector.t(eventTime, 1020, androidx.core.view.inputmethod.c(eventTime, counters, 7))
            }
            10 -> {
                val command = target as Runnable
                val executor = argument as androidx.room.t
                try {
                    command.run()
                } finally {
                    executor.a()
                }
            }
            11 -> {
                val processor = target as androidx.work.impl.e
                val id = argument as androidx.work.impl.model.k
                // The listener list is walked under the k lock with its size read once, and each
                // listener gets the id with false.
                synchronized(processor.k) {
                    val listeners = processor.j
                    val size = listeners.size
                    for (index in 0 until size) {
                        (listeners.get(index) as androidx.work.impl.b).b(id, false)
                    }
                }
            }
            12 -> {
                val scheduler = target as androidx.work.impl.background.greedy.d
                val token = argument as androidx.work.impl.j
                (scheduler.c as androidx.work.impl.model.c).g0(token, 3)
            }
            13 -> {
                val controllers = target as List<androidx.work.impl.constraints.controllers.a<Any?>>
                val tracker = argument as androidx.work.impl.constraints.trackers.e<Any?>
                for (controller in controllers) {
                    controller.a(tracker.e)
                }
            }
            // Type 14 gathers the ids of work specs whose state is not 2, 3 or 5, passes each to
            // j.a, then stores the current time under last_cancel_all_time_ms.
            14 -> {
                val database = target as WorkDatabase
                val workManager = argument as androidx.work.impl.r
                val workSpecDao = database.u()
                val query = androidx.room.p.a(0, "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5)")
                val roomDatabase: WorkDatabase = workSpecDao.a as WorkDatabase_Impl
                roomDatabase.b()
                val cursor = m4.q(roomDatabase, query, false)
                // The finally block closes the cursor and calls query.b() even when reading
                // throws, and does so before any j.a call runs.
                val ids = try {
                    val list = ArrayList<String>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                    list
                } finally {
                    cursor.close()
                    query.b()
                }
                for (id in ids) {
                    androidx.work.impl.utils.j.a(workManager, id)
                }
                // The timestamp is written only after every id has passed through j.a, so an
                // exception there leaves it unstored.
                val currentTimeMillis = System.currentTimeMillis()
                val preference = androidx.work.impl.model.d("last_cancel_all_time_ms", currentTimeMillis)
                database.l().q(preference)
            }
            15 -> {
                val workManager = target as androidx.work.impl.r
                // Type 15 sends a single id, as its string form, through the same j.a call that
                // type 14 uses.
                val id = (argument as UUID).toString()
                androidx.work.impl.utils.j.a(workManager, id)
            }
            // Passing false to jobFinished tells the system the job does not need to be
            // rescheduled.
            16 -> {
                val service: JobService = target as JobInfoSchedulerService
                val parameters = argument as JobParameters?
                service.jobFinished(parameters, false)
            }
            17 -> {
                val optionalProvider = target as com.google.firebase.components.o<Any?>
                val provider = argument as com.google.firebase.inject.b<Any?>
                // provide() may run only once: b must still hold o.d, or the call throws
                // IllegalStateException before anything changes.
                if (optionalProvider.b !== com.google.firebase.components.o.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Under the lock the pending handler in a is taken and cleared and b is set to the
                // provider, so a later call's check sees b no longer equal to o.d.
                val handler: com.google.firebase.inject.a<Any?> = synchronized(optionalProvider) {
                    val pending = optionalProvider.a
                    optionalProvider.a = null
                    optionalProvider.b = provider
                    pending
                }
                // handler.c runs after the lock is released, so its work does not hold
                // optionalProvider's monitor.
                handler.c(provider)
            }
            18 -> registerProvider()
            19 -> {
                val entry = target as Map.Entry<*, *>
                val event = argument as com.google.firebase.events.a<Any?>
                (entry.key as com.google.firebase.events.b<Any?>).a(event)
            }
            20 -> {
                val threadFactory = target as com.google.firebase.concurrent.a
                val command = argument as Runnable
                // Priority d and, when present, policy e apply to the current thread before
                // command runs; with e null the thread keeps its existing StrictMode policy.
                android.os.Process.setThreadPriority(threadFactory.d)
                val policy: StrictMode.ThreadPolicy? = threadFactory.e
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                command.run()
            }
            21 -> {
                val callable = target as Callable<*>
                val future: androidx.concurrent.futures.h<Any?> =
                    (argument as com.google.android.gms.ads.internal.util.client.e).c as g<Any?>
                // The future is completed either way: the call's value goes to k and any Exception
                // to l, while an Error escapes run().
                try {
                    future.k(callable.call())
                } catch (e: Exception) {
                    future.l(e)
                }
            }
            22 -> (target as com.google.firebase.crashlytics.internal.common.m).c(argument as String?, false)
            23 -> setMetadataValue()
            24 -> {
                val sender = target as com.google.firebase.crashlytics.internal.send.b
                val latch = argument as CountDownLatch
                try {
                    val transport: com.google.android.gms.ads.internal.client.o = sender.h
                    val priority = com.google.android.datatransport.d.HIGHEST
                    // A context at HIGHEST priority is built from the transport and handed with 1
                    // to d.c of the object returned by s.a().
                    val transportContext = (transport.c_2 as com.google.android.datatransport.runtime.j).b(priority)
                    com.google.android.datatransport.runtime.s.a().d.c(transportContext, 1)
                } catch (e: Exception) {
                    // Failures are ignored; the latch is released either way
                }
                latch.countDown()
            }
            25 -> (target as k2).a(argument as Intent?)
            26 -> {
                val callable = target as com.google.firebase.messaging.n
                val completionSource = argument as com.google.android.gms.tasks.i<Any?>
                // As in type 21, the value of callable.a() completes completionSource through b,
                // and any Exception through a.
                try {
                    completionSource.b(callable.a())
                } catch (e: Exception) {
                    completionSource.a(e)
                }
            }
            27 -> {
                val receiver = target as dev.fluttercommunity.plus.connectivity.b
                // The list may be null and is passed to c.b unchanged.
                receiver.c.b(argument as ArrayList<String>?)
            }
            28 -> {
                val service = target as HomeWidgetBackgroundService
                val args = argument as List<*>?
                service.i.a("", args, null)
            }
            else -> io.appmetrica.analytics.billing.impl.j.a(
                target as io.appmetrica.analytics.billing.impl.j,
                argument as ProductInfo?
            )
        }
    }
}
