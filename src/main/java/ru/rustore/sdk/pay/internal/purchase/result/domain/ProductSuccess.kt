/*
 * Wraps a completed ProductPurchase as the success case of ProductPurchaseResult2, printed as
 * Success(value=...).
 */
package ru.rustore.sdk.pay.internal.purchase.result.domain

import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase

internal data class ProductSuccess(
    val value: ProductPurchase
) : ProductPurchaseResult2 {

    override fun toString(): String = "Success(value=$value)"
}
