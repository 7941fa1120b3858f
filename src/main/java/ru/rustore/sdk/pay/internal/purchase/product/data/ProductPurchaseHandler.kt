/*
 * Two-mode function object tied to a ProductPurchaseDataSource: kind 0 maps a ProductPurchaseDto
 * through the owner's mapper, and any other kind stores a ProductPurchase in the owner's cache.
 */
package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase

/**
 * При kind = 0 преобразует [ProductPurchaseDto] в [ProductPurchase], иначе сохраняет [ProductPurchase] в кэш
 */
internal class ProductPurchaseHandler(
    private val owner: ProductPurchaseDataSource,
    private val kind: Int
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> return owner.productPurchaseMapper.toProductPurchase(p1 as ProductPurchaseDto)
            else -> owner.cachedDataSource.productPurchase = p1 as ProductPurchase
        }
        // Store mode returns Unit.
        return Unit
    }
}
