/*
 * Exposes a stored value c as a Flow, and the kind b picks how collect works. Kinds 0, 2 and 3
 * collect c as an upstream Flow through a t wrapper tagged 0, 1 or 2. Kind 1 takes c as an array
 * of flows and runs a combining block built by g inside a new v1 scope. Every other kind runs c as
 * a suspend block on a SafeCollector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.datastore.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.v1
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class u(
    @JvmField val b: Int,
    @JvmField val c: Any?
) : Flow<Any?> {

    /**
     * Stores the block with kind 4, which collect sends to its else branch.
     */
    constructor(
        block: suspend (FlowCollector<Any?>) -> Unit
    ) : this(4, block)

    override suspend fun collect(collector: FlowCollector<Any?>) {

        when (b) {
            0 -> (c as Flow<Any?>).collect(t(collector, 0))
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val flows = c as Array<Flow<Any?>>
                val block = kotlinx.coroutines.flow.internal.g(
                    flows,
                    m0(6, flows),
                    androidx.work.impl.constraints.l(3, null),
                    collector,
                    null
                )
                // Runs the combining block in its own flow scope, started undispatched
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val scope = v1(continuation.context, continuation, 1)
                    androidx.appcompat.app.a.H(scope, true, scope, block)
                }
            }
            2 -> (c as Flow<Any?>).collect(t(collector, 1))
            3 -> (c as Flow<Any?>).collect(t(collector, 2))
            else -> {
                val wrapper = SafeCollector(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    val block = c as suspend (FlowCollector<Any?>) -> Unit
                    block(wrapper)
                } finally {
                    // Runs even when the block throws, so the wrapper's intercepted continuation
                    // is released on every exit.
                    wrapper.releaseIntercepted()
                }
            }
        }
    }
}
