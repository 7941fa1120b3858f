/*
 * Builds two lambdas over a ProductPurchaseRepository: one turns a ProductPurchaseDto into a
 * ProductPurchase through the repository's mapper, and the other stores a ProductPurchase in its
 * cache.
 */
package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase

internal fun productPurchaseMapperCallback(
    repository: ProductPurchaseRepository,
): (ProductPurchaseDto) -> ProductPurchase = { dto ->
    repository.productPurchaseMapper.map(dto)
}

internal fun productPurchaseSaveCallback(
    repository: ProductPurchaseRepository,
): (ProductPurchase) -> Unit = { productPurchase ->
    repository.cachedDataSource.productPurchase = productPurchase
}
