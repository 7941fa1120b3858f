/*
 * Supplies a function from NetworkRequestResult to Unit whose invoke does nothing, so any result
 * passed to it is dropped.
 */
package ru.rustore.sdk.pay.internal.receipt.data

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal object NoOpResponseHandler : (NetworkRequestResult) -> Unit {
    override fun invoke(it: NetworkRequestResult) {
        // Intentionally ignores the result
    }
}
