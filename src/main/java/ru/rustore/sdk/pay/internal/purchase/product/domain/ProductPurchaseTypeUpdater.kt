/*
 * Updates the purchase type of the cached product purchase by writing what withPurchaseType
 * returns back into the same cache.
 */
package ru.rustore.sdk.pay.internal.purchase.product.domain

import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseDataSource
import ru.rustore.sdk.pay.model.PurchaseType

internal class ProductPurchaseTypeUpdater(
    private val repository: ProductPurchaseDataSource,
) {

    fun updatePurchaseType(purchaseType: PurchaseType) {
        // With nothing cached, nothing is written and no error is raised.
        repository.cachedDataSource.productPurchase?.let { productPurchase ->
            productPurchase.withPurchaseType(purchaseType).also {
                repository.cachedDataSource.productPurchase = it
            }
        }
    }
}
