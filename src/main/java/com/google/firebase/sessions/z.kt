/*
 * Continuation object for a suspending call: on each resume it stores the result in m, sets the
 * sign bit of o, and calls n.a again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.firebase.sessions

import kotlin.coroutines.jvm.internal.ContinuationImpl

class z(
    @JvmField val n: a0,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField var l: Any? = null
    @JvmField var m: Any? = null
    @JvmField var o: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.m = result.value
        o = o or Int.MIN_VALUE
        // On resume, null is always passed as the first argument, along with this continuation.
        return n.a(null, this)
    }
}
