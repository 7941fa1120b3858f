/*
 * Exposes the product purchase currently held in the data source's cache, without loading or
 * changing it, and yields null when the cache holds null.
 */
package ru.rustore.sdk.pay.internal.purchase.product.domain

import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseDataSource

internal class ProductPurchaseProvider(
    private val repository: ProductPurchaseDataSource,
) {

    fun getProductPurchase(): ProductPurchase? =
        repository.cachedDataSource.productPurchase
}
