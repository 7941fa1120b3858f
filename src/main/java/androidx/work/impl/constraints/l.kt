/*
 * Suspendable transform used when combining constraint states. invoke builds a fresh instance
 * holding the collector and the states array, then runs invokeSuspend, which picks and emits the
 * combined state. label records progress: 0 before emitting, and 1 when resumed after a suspended
 * emit.
 */
package androidx.work.impl.constraints

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Combines the latest constraint states and emits the first one that differs from [a.a],
 * or [a.a] when all of them are equal to it.
 */
class l(arity: Int, completion: Continuation<Any?>?) :
    kotlin.coroutines.jvm.internal.j(arity, completion),
    Function3<Any?, Any?, Any?, Any?> {

    var label: Int = 0
    var collector: kotlinx.coroutines.flow.j? = null
    var values: Array<Any?>? = null

    /**
     * A new instance per call keeps concurrent combinations from sharing a collector or an array.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val collector = p1 as kotlinx.coroutines.flow.j
        val states = p2 as Array<Any?>
        val completion = p3 as Continuation<Any?>
        val next = l(3, completion)
        next.collector = collector
        next.values = states
        return next.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.label
        if (label == 0) {
            com.google.android.gms.dynamite.g.W(result)
            val collector = this.collector
            val states = this.values as Array<c?>
            var firstOther: c? = null
            // For [a.a, X, Y] the result is X; for [a.a, a.a], or for an empty array, the result
            // is a.a.
            for (state in states) {
                if (state != a.a) {
                    firstOther = state
                    break
                }
            }
            val combined = firstOther ?: a.a
            // label is set before emit, so a resume after suspension takes the else branch and
            // ends with Unit.
            this.label = 1
            if (collector!!.emit(combined, this) === suspended) {
                return suspended
            }
        } else {
            // Any label other than 0 or 1 means invokeSuspend was reached without invoke.
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            com.google.android.gms.dynamite.g.W(result)
        }
        return Unit
    }
}
