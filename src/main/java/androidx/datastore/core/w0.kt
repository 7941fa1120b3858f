/*
 * Keeps state for a suspended call to q1.a: a FileOutputStream, a Long, the last result and a
 * label. On resume it stores the result in n, sets the sign bit of o and calls q1.a again with
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.datastore.core

import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class w0(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    @JvmField var l: FileOutputStream? = null
    @JvmField var m: Long = 0
    @JvmField var n: Any? = null
    @JvmField var o: Int = 0

    @Throws(IOException::class)
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.n = result.value
        this.o = this.o or Int.MIN_VALUE
        return q1.a(null, this)
    }
}
