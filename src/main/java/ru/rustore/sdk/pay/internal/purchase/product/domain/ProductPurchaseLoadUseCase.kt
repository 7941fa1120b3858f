/*
 * Keeps a ProductPurchaseRepository, passed in at construction, as its single private dependency.
 */
package ru.rustore.sdk.pay.internal.purchase.product.domain

import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepository

internal class ProductPurchaseLoadUseCase(
    private val repository: ProductPurchaseRepository,
) {

}
