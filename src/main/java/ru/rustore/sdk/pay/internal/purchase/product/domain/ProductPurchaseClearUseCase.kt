/*
 * Holds a ProductPurchaseRepository, given at construction, as its only private dependency.
 */
package ru.rustore.sdk.pay.internal.purchase.product.domain

import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepository

internal class ProductPurchaseClearUseCase(
    private val repository: ProductPurchaseRepository,
) {

}
