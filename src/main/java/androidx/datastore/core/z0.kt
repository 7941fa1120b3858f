/*
 * Keeps state for a suspended call to b1.d: four slots and a label q, with o taking the resumed
 * result. On resume it sets the sign bit of q and calls p.d again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.datastore.core

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class z0(
    @JvmField val p: b1,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    @JvmField var l: Any? = null
    @JvmField var m: Any? = null
    @JvmField var n: Any? = null
    @JvmField var o: Any? = null
    @JvmField var q: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.o = result.value
        this.q = this.q or Int.MIN_VALUE
        return p.d(null, this)
    }
}
