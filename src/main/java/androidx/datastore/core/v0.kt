/*
 * Bundles an optional suspend function, a nullable r, a nullable n1 and the caller's
 * CoroutineContext.
 */
package androidx.datastore.core

import kotlin.coroutines.CoroutineContext

internal class v0(
    @JvmField val a: (suspend (Any?) -> Any?)?,
    @JvmField val b: kotlinx.coroutines.r?,
    @JvmField val c: n1?,
    callerContext: CoroutineContext,
) {
    @JvmField val d: CoroutineContext = callerContext
}
