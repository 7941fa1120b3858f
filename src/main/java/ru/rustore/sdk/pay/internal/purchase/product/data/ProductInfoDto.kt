package ru.rustore.sdk.pay.internal.purchase.product.data

/**
 * Описание продукта
 */
internal data class ProductInfoDto(
    val id: String,
    val title: String,
    val imageUrl: String
)
