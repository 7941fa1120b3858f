package ru.rustore.sdk.pay.internal.purchase.product.data

/**
 * ID покупки
 */
internal data class PurchaseIdDto(
    val id: String
)
