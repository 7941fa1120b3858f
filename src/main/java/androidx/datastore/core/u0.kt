/*
 * Declares a Flow source e, three suspending calls, and a plain call a that takes an h0.
 */
package androidx.datastore.core

import kotlinx.coroutines.flow.Flow

internal interface u0 {
    fun e(): Flow<Any?>
    suspend fun d(block: (Any?) -> Any?): Any?
    suspend fun c(): Any?
    suspend fun b(block: (Any?, Any?) -> Any?): Any?
    fun a(transform: h0): Any?
}
