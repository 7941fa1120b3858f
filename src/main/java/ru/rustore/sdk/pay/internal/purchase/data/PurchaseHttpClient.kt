/*
 * Holds the request factory that PurchaseRepository uses to send purchase requests.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.network.connection.RequestFactory

internal class PurchaseHttpClient(
    val requestFactory: RequestFactory
) {
}
