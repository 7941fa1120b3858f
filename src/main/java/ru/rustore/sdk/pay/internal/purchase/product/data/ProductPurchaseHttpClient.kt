/*
 * Keeps a RequestFactory, given at construction, as its only private dependency.
 */
package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.pay.internal.network.connection.RequestFactory

internal class ProductPurchaseHttpClient(
    private val requestFactory: RequestFactory,
) {

}
