/*
 * FlowCollector whose emit action is chosen by b, with c as the target. Kind 0 ignores the value
 * and calls i0.e(target, true) unless target.h.w() is a t0. Kind 1 hands each value to a Consumer.
 * Other kinds store the emitted m0 in target.h and call i1.a with its a.a and GENERAL.
 */
package androidx.datastore.core

import androidx.core.util.Consumer
import kotlinx.coroutines.flow.FlowCollector

internal class z(@JvmField val b: Int, @JvmField val c: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (b) {
            0 -> {
                val target = c as i0
                val state = target.h.w()
                if (state !is t0) {
                    i0.e(target, true)
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (c as Consumer<Any?>).accept(value)
            }
            else -> {
                val event = value as com.google.firebase.sessions.m0
                val target = c as com.google.firebase.sessions.i1
                target.h = event
                com.google.firebase.sessions.i1.a(target, event.a.a, com.google.firebase.sessions.f1.GENERAL)
            }
        }
    }
}
