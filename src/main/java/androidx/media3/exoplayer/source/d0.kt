/*
 * Runs one deferred action chosen by the integer b_2, using the four untyped arguments c_2, d_2, e
 * and f as that action's inputs. Each branch of run casts those arguments to the types it needs
 * and then either hands them to a single static or instance call or does the work inline. The
 * inline branches schedule a transport event, persist Crashlytics session metadata, log an
 * analytics event, initialize a Firebase app and record a Flutter error. Several branches report
 * their outcome through a completion object passed in as the fourth argument. The construction
 * arguments are fixed and are only read during run.
 */
package androidx.media3.exoplayer.source

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.widget.x3
import androidx.work.impl.WorkDatabase
import com.yandex.div.core.images.DivImageDownloadCallback
import io.appmetrica.analytics.impl.F0
import io.appmetrica.analytics.impl.L0
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.crashlytics.FlutterError
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Collections
import java.util.Objects
import java.util.concurrent.atomic.AtomicMarkableReference
import yads.bn1
import yads.cn1
import yads.hm1
import yads.nh0
import yads.ym1

/**
 * Runs one of several deferred tasks, selected by [b_2], over four untyped arguments.
 */
public class d0(
    @JvmField public val c_2: Any?,
    @JvmField public val d_2: Any?,
    @JvmField public val e: Any?,
    @JvmField public val f: Any?,
    @JvmField public val b_2: Int
) : Runnable {
    /**
     * The casts to each branch's types happen before any try block, so an argument of the wrong
     * type throws ClassCastException out of run in every branch. Only branches 2, 6, 7 and 8 catch
     * failures of the work itself and pass them to their fourth argument.
     */
    public override fun run() {
        // The fields are copied into locals once, and each branch reads only the locals.
        val restoredOpcode = b_2
        val restoredFourth = f
        val restoredThird = e
        val restoredSecond = d_2
        val restoredFirst = c_2
        // Any value other than 0 through 9, negative ones included, falls through to the else
        // branch.
        when (restoredOpcode) {
            0 -> {
                val f = restoredFirst as androidx.media3.exoplayer.drm.e
                val s = restoredSecond as f0
                val t = restoredThird as a0
                val fo = restoredFourth as w
                s.f(f.a, t, fo)
            }
            1 -> {
                val f = restoredFirst as List<androidx.work.impl.g>
                val s = restoredSecond as androidx.work.impl.model.k
                val t = restoredThird as androidx.work.a
                val fo = restoredFourth as WorkDatabase
                // Every element receives g.e(s.a) before i.b is given t, fo and the whole list.
                for (g in f) {
                    g.e(s.a)
                }
                androidx.work.impl.i.b(t, fo, f)
            }
            2 -> {
                val f = restoredFirst as com.google.android.datatransport.runtime.scheduling.a
                val s = restoredSecond as com.google.android.datatransport.runtime.j
                // The name s.a is used both to look up the backend in f.c and in the warning text.
                val t = s.a
                val fo = restoredThird as com.google.android.datatransport.g
                val fi = restoredFourth as com.google.android.datatransport.runtime.i
                val logger = com.google.android.datatransport.runtime.scheduling.a.f
                try {
                    val backend = f.c.a(t)
                    // When no backend is registered, nothing is scheduled, and fo.c receives an
                    // IllegalArgumentException instead of the error being thrown.
                    if (backend == null) {
                        val message = "Transport backend '$t' is not registered"
                        logger.warning(message)
                        fo.c(IllegalArgumentException(message))
                    } else {
                        val encodedPayload = (backend as com.google.android.datatransport.cct.b).a(fi)
                        val guard = f.e
                        // The payload encoded by the backend is wrapped together with f, s and the
                        // constant 3 and handed to guard.l. fo.c(null) runs only after l returns
                        // without throwing.
                        val jobInfo = androidx.work.n(f, s, encodedPayload, 3)
                        (guard as com.google.android.datatransport.runtime.scheduling.persistence.j).l(jobInfo)
                        fo.c(null)
                    }
                } catch (e: Exception) {
                    // Failures in the backend lookup, the encoding or guard.l are logged and
                    // passed to fo.c.
                    logger.warning("Error scheduling event ${e.message}")
                    fo.c(e)
                }
            }
            3 -> {
                val f = restoredFirst as x3
                val s = restoredSecond as String
                val t = restoredThird as Map<String, String>
                val fo = restoredFourth as List<*>
                val metadata = f.b as com.google.firebase.crashlytics.internal.metadata.h
                val userId = f.h as AtomicMarkableReference<String?>
                // The user id is written only when the reference holds a non-null value, and the
                // mark is not consulted.
                val userMarkedAttribute = userId.reference
                if (userMarkedAttribute != null) {
                    metadata.i(s, userMarkedAttribute)
                }
                // Custom keys are written for session s with the flag false, and only when the map
                // has entries.
                if (!t.isEmpty()) {
                    metadata.h(s, t, false)
                }
                if (!fo.isEmpty()) {
                    // The file is resolved for session s under the name "rollouts-state". When fo
                    // is empty, no file is touched at all.
                    val rolloutsStateFile = metadata.a.g(s, "rollouts-state")
                    if (fo.isEmpty()) {
                        com.google.firebase.crashlytics.internal.metadata.h.g(
                            rolloutsStateFile,
                            "Rollout state is empty for session: $s",
                        )
                    } else {
                        var bufferedWriter: BufferedWriter? = null
                        try {
                            // h.e serializes the rollouts before the file is opened, so a
                            // serialization failure skips opening the file, and the catch still
                            // passes the file to h.f.
                            val rolloutsState =
                                com.google.firebase.crashlytics.internal.metadata.h.e(fo)
                            bufferedWriter =
                                BufferedWriter(
                                    OutputStreamWriter(
                                        FileOutputStream(rolloutsStateFile),
                                        com.google.firebase.crashlytics.internal.metadata.h.b_2,
                                    ),
                                )
                            bufferedWriter.write(rolloutsState)
                            // flush pushes the buffered text to the file before the writer is
                            // closed in finally.
                            bufferedWriter.flush()
                        } catch (e: Exception) {
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e)
                            com.google.firebase.crashlytics.internal.metadata.h.f(
                                rolloutsStateFile,
                            )
                        } finally {
                            // g.b runs on every path, even when bufferedWriter is still null
                            // because the failure came before the writer was built.
                            com.google.firebase.crashlytics.internal.common.g.b(
                                bufferedWriter,
                                "Failed to close rollouts state file.",
                            )
                        }
                    }
                }
            }
            4 -> {
                F0.a(restoredFirst as F0, restoredSecond as String, restoredThird as String, restoredFourth as String)
            }
            5 -> {
                L0.a(restoredFirst as L0, restoredSecond as String, restoredThird as String, restoredFourth as PluginErrorDetails)
            }
            6 -> {
                val f = restoredFirst as io.flutter.plugins.firebase.analytics.i
                val s = restoredSecond as String
                val t = restoredThird as String
                val fo = restoredFourth as com.google.android.gms.tasks.i
                try {
                    val analytics = f.b_2
                    val client = analytics.a
                    // The event built from s and t is submitted through client.c. Success calls
                    // fo.b(null), and any exception goes to fo.a instead.
                    client.c(com.google.android.gms.internal.measurement.w0(client, null, s, t, false))
                    fo.b(null)
                } catch (e: Exception) {
                    fo.a(e)
                }
            }
            7 -> {
                val f = restoredFirst as io.flutter.plugins.firebase.core.d
                val s = restoredSecond as io.flutter.plugins.firebase.core.e
                val t = restoredThird as String
                val fo = restoredFourth as com.google.android.gms.tasks.i
                val CACHED_INITIALIZERS = io.flutter.plugins.firebase.core.d.d
                try {
                    val apiKey = s.a
                    // Both the api key and the application id are checked before the options are
                    // built. A failed check lands in the catch and reaches fo.a.
                    com.google.android.gms.common.internal.a0.g(apiKey, "ApiKey must be set.")
                    val applicationId = s.b
                    com.google.android.gms.common.internal.a0.g(applicationId, "ApplicationId must be set.")
                    val firebaseOptions = com.google.firebase.i(applicationId, apiKey, s.f, s.i, s.c, s.g, s.d)
                    try {
                        // Looper.prepare throws if the thread already has a looper, so that
                        // exception is ignored. This lets the branch run whether or not the thread
                        // has a looper.
                        Looper.prepare()
                    } catch (_: Exception) {
                    }
                    val cachedValue = s.e
                    // s.e is stored in the shared map under name t only when it is non-null,
                    // replacing any earlier entry for t, and this happens before the app is
                    // initialized.
                    if (cachedValue != null) {
                        CACHED_INITIALIZERS[t] = cachedValue
                    }
                    val initializeApp = com.google.firebase.g.j(f.b, firebaseOptions, t)
                    val taskCompletionSource = com.google.android.gms.tasks.i()
                    // Further work on the initialized app runs on cachedThreadPool with a fresh
                    // completion source. fo receives g.a applied to that source's a.
                    FlutterFirebasePlugin.cachedThreadPool.execute(io.flutter.plugins.firebase.core.c(f, initializeApp, taskCompletionSource))
                    fo.b(com.google.android.gms.dynamite.g.a(taskCompletionSource.a))
                } catch (e: Exception) {
                    fo.a(e)
                }
            }
            8 -> {
                val f = restoredFirst as io.flutter.plugins.firebase.crashlytics.b
                val s = restoredSecond as Map<*, *>
                val t = restoredThird as Handler
                val fo = restoredFourth as com.google.android.gms.tasks.i
                try {
                    val core = com.google.firebase.crashlytics.c.a().a
                    // The keys exception, information, fatal, buildId, loadingUnits and
                    // stackTraceElements are required. A missing one makes requireNonNull throw,
                    // and the error goes to fo.a.
                    val exceptionEntry = s["exception"]
                    Objects.requireNonNull(exceptionEntry)
                    val exception = exceptionEntry as String
                    // The reason is optional. When it is absent or null, the plain-message path
                    // below is chosen.
                    val reason = s["reason"] as String?
                    val informationEntry = s["information"]
                    Objects.requireNonNull(informationEntry)
                    val information = informationEntry as String
                    val fatalEntry = s["fatal"]
                    Objects.requireNonNull(fatalEntry)
                    val booleanValue = fatalEntry as Boolean
                    val buildIdEntry = s["buildId"]
                    Objects.requireNonNull(buildIdEntry)
                    val buildId = buildIdEntry as String
                    val loadingUnitsEntry = s["loadingUnits"]
                    Objects.requireNonNull(loadingUnitsEntry)
                    val list = loadingUnitsEntry as List<*>
                    // The main build id goes under suffix 0, and loading units are numbered from
                    // 1. For example, buildId "x" with units ["u","v"] sets build-id.0=x,
                    // build-id.1=u and build-id.2=v. An empty buildId skips suffix 0 only.
                    if (buildId.length > 0) {
                        val buildIdCore = com.google.firebase.crashlytics.c.a().a
                        buildIdCore.p.a.a(com.google.firebase.crashlytics.internal.common.q(buildIdCore, "com.crashlytics.flutter.build-id.0", buildId, 1))
                    }
                    var unitIndex = 0
                    for (next in list) {
                        val unit = next as String
                        unitIndex += 1
                        val unitCore = com.google.firebase.crashlytics.c.a().a
                        val sb = StringBuilder()
                        sb.append("com.crashlytics.flutter.build-id.")
                        sb.append(unitIndex)
                        val sb_str = sb.toString()
                        unitCore.p.a.a(com.google.firebase.crashlytics.internal.common.q(unitCore, sb_str, unit, 1))
                    }
                    // With exception "E" and reason "r", the recorded reason is "thrown r" and the
                    // message is "E. Error thrown r.". Without a reason, the message is just "E".
                    val flutterException =
                        if (reason != null) {
                            val sb2 = StringBuilder()
                            sb2.append("thrown ")
                            sb2.append(reason)
                            val fullReason = sb2.toString()
                            if (f.d != null) {
                                // The post happens only when f.d is non-null, and its action runs
                                // later on t's thread rather than inside this call.
                                t.post(io.appmetrica.analytics.idsync.impl.a0(f, 8, fullReason))
                            }
                            core.p.a.a(com.google.firebase.crashlytics.internal.common.q(core, "flutter_error_reason", fullReason, 0))
                            FlutterError("$exception. Error thrown $reason.")
                        } else {
                            FlutterError(exception)
                        }
                    core.p.a.a(com.google.firebase.crashlytics.internal.common.q(core, "flutter_error_exception", exception, 0))
                    val stackTraceEntry = s["stackTraceElements"]
                    Objects.requireNonNull(stackTraceEntry)
                    val list2 = stackTraceEntry as List<Map<*, *>>
                    val arrayList = ArrayList<StackTraceElement>()
                    for (map in list2) {
                        // Maps that b.b turns into null are dropped, so the stack trace can be
                        // shorter than list2.
                        val stackTraceElement = io.flutter.plugins.firebase.crashlytics.b.b(map)
                        if (stackTraceElement != null) {
                            arrayList.add(stackTraceElement)
                        }
                    }
                    flutterException.setStackTrace(arrayList.toTypedArray())
                    if (!information.isEmpty()) {
                        // The log entry's time is measured relative to core.d_2, not as an
                        // absolute clock value.
                        val currentTimeMillis = System.currentTimeMillis() - core.d_2
                        core.p.a.a(com.google.firebase.crashlytics.internal.common.o(core, currentTimeMillis, information, 1))
                    }
                    // A fatal error goes to androidx.appcompat.app.a.y, while a non-fatal one is
                    // queued on core with the constant 1.
                    if (booleanValue) {
                        androidx.appcompat.app.a.y(flutterException)
                    } else {
                        val emptyMap = Collections.emptyMap<String, String>()
                        core.p.a.a(com.google.firebase.crashlytics.internal.common.p(core, flutterException, 1))
                    }
                    // fo.b(null) is reached only after every step above succeeds, and any earlier
                    // exception goes to fo.a.
                    fo.b(null)
                } catch (e2: Exception) {
                    fo.a(e2)
                }
            }
            9 -> {
                val f = restoredFirst as bn1
                val s = restoredSecond as cn1
                val t = restoredThird as ym1
                val fo = restoredFourth as hm1
                // Branch 9 delegates all three remaining arguments to f.a unchanged.
                f.a(s, t, fo)
            }
            else -> {
                val f = restoredFirst as kotlin.jvm.internal.v
                val s = restoredSecond as nh0
                val t = restoredThird as String
                val fo = restoredFourth as DivImageDownloadCallback
                // The else branch passes all four cast arguments to nh0.a.
                nh0.a(f, s, t, fo)
            }
        }
    }
}
