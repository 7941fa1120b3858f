/*
 * Holds a ProductPurchaseDataSource, given at construction, as its only private dependency.
 */
package ru.rustore.sdk.pay.internal.purchase.product.domain

import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseDataSource

internal class ProductPurchaseStoreUseCase(
    private val repository: ProductPurchaseDataSource,
) {

}
