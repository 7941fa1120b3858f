/*
 * Holds a ProductPurchaseRepository, supplied at construction, as its only private dependency.
 */
package ru.rustore.sdk.pay.internal.purchase.product.domain

import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepository

internal class ProductPurchaseSaveUseCase(
    private val repository: ProductPurchaseRepository,
) {

}
