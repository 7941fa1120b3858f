/*
 * Runs as a suspend lambda over a b1 owner and calls the native shared-counter functions with
 * handle a of the i1 found in m.i.value. Kind 0 calls the native get function; any other kind
 * calls increment-and-get; either way the native result is returned. create copies the owner and
 * folds the kind to 0 or 1, and invoke runs that copy at once with a Unit result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.datastore.core

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class x0(owner: b1, completion: Continuation<Any?>?, kind: Int) :
    SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    @JvmField val l: Int = kind
    @JvmField val m: b1 = owner

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = completion as Continuation<Any?>
        return when (l) {
            0 -> x0(m, continuation, 0)
            else -> x0(m, continuation, 1)
        }
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as x0).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val counter = i1.b
        result.getOrThrow()
        return when (l) {
            0 -> counter.nativeGetCounterValue((m.i.value as i1).a)
            else -> counter.nativeIncrementAndGetCounterValue((m.i.value as i1).a)
        }
    }
}
