/*
 * Continuation object for a suspending call: on each resume it stores the result in m, sets the
 * sign bit of o, and calls x0.a with n and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.firebase.sessions

import kotlin.coroutines.jvm.internal.ContinuationImpl

class w0(
    @JvmField val n: x0,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField var l: x0? = null
    @JvmField var m: Any? = null
    @JvmField var o: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.m = result.value
        // The sign bit of o is set on each resume, and its lower bits are kept.
        o = o or Int.MIN_VALUE
        return x0.a(n, this)
    }
}
