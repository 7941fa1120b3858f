/*
 * Acts as a Function0 so one class can back several lazily created activity helpers, the type
 * value choosing what invoke() builds or does; type 2 pairs the activity's
 * reportFullyDrawnExecutor with a type-1 q that calls reportFullyDrawn.
 */
package androidx.activity

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.q0

/** Lazily creates one of the activity's helper objects, selected by [type]. */
class q(@JvmField val activity: s, @JvmField val type: Int) : Function0<Any> {

    override fun invoke(): Any {
        when (type) {
            0 -> return q0(
                activity.application,
                activity,
                if (activity.intent != null) activity.intent.extras else null
            )
            1 -> {
                activity.reportFullyDrawn()
                return Unit
            }
            2 -> return u(activity.reportFullyDrawnExecutor, q(activity, 1))
            else -> {
                val dispatcher = f0(d(activity, 1))
                if (Build.VERSION.SDK_INT >= 33) {
                    // The back invoker observer must be added on the main thread
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        // Off the main thread, registration is posted as an r of type 0, and the
                        // dispatcher is returned before that has run.
                        Handler(Looper.getMainLooper()).post(r(activity, 0, dispatcher))
                    } else {
                        activity.addObserverForBackInvoker(dispatcher)
                    }
                }
                return dispatcher
            }
        }
    }
}
