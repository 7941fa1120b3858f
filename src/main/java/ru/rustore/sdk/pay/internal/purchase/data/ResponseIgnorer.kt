/*
 * Function object that takes a network result and does nothing with it.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal object ResponseIgnorer : (NetworkRequestResult) -> Unit {
    override fun invoke(it: NetworkRequestResult) {
    }
}
