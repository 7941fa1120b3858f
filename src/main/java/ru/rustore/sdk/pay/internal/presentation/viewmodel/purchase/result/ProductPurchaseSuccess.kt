/*
 * Result state carrying a successful product purchase, the user-unauthorized flag and the sandbox
 * flag.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase

internal data class ProductPurchaseSuccess(
    val productPurchase: ProductPurchase,
    val userUnauthorized: Boolean,
    val sandboxEnabled: Boolean,
) : PurchaseResultState()
