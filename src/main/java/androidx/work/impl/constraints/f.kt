/*
 * Calls a zero-argument function. Kind 0 discards its result and returns Unit, while any other
 * kind returns the result as a list and turns SSLPeerUnverifiedException into an empty list.
 */
package androidx.work.impl.constraints

import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda

class f(val kind: Int, val delegate: () -> Any?) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> delegate()

            else -> {
                // a peer that can't be verified yields an empty certificate list
                return try {
                    delegate() as List<*>?
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
        }
        return Unit
    }
}
