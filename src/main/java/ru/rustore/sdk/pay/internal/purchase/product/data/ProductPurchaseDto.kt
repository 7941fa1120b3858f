package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.pay.internal.sandbox.data.MetaInfoDto

/**
 * Данные покупки с сервера
 */
internal data class ProductPurchaseDto(
    val purchaseId: String,
    val invoiceId: String,
    val orderId: String?,
    val amountLabel: String,
    val purchaseStatus: String,
    val purchaseTime: String,
    val productType: String,
    val purchaseType: String,
    val developerPayload: String?,
    val quantity: Int,
    val productInfo: ProductInfoDto,
    val metaInfoDto: MetaInfoDto
)
