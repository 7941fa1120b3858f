/*
 * Bundles the two-step data source, the purchase cache and the DTO mapper as public properties for
 * callers to use.
 */
package ru.rustore.sdk.pay.internal.purchase.product.data

internal class ProductPurchaseRepository(
    val twoStepProductPurchaseDataSource: TwoStepProductPurchaseDataSource,
    val cachedDataSource: ProductPurchaseCache,
    val productPurchaseMapper: ProductPurchaseMapper,
) {

}
