/*
 * Raw purchase record as parsed from the API, with values kept as strings or ints until mapping;
 * orderId and developerPayload are nullable, and metaInfoDto carries the sandbox flag.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.sandbox.data.MetaInfoDto

@Suppress("LongParameterList")
internal data class PurchaseDto(
    val purchaseId: String,

    val productId: String,

    val invoiceId: String,

    val orderId: String?,

    val purchaseType: String,

    val productType: String,

    val description: String,

    val amountLabel: String,

    val amount: Int,

    val currency: String,

    val quantity: Int,

    val purchaseStatus: String,

    val purchaseTime: String,

    val developerPayload: String?,

    val metaInfoDto: MetaInfoDto
)
