/*
 * Translates a status string from the data layer into the PurchaseStatus enum by exact,
 * case-sensitive match.
 */
package ru.rustore.sdk.pay.internal.purchase.status.data

import ru.rustore.sdk.pay.model.PurchaseStatus

internal object PurchaseStatusMapper {

    fun fromDto(dto: String): PurchaseStatus {
        // Any string outside the eleven listed, including lowercase spellings, reaches error(),
        // which throws IllegalStateException with the message "invalid purchase state".
        return when (dto) {
            "INVOICE_CREATED" -> PurchaseStatus.INVOICE_CREATED
            "REJECTED" -> PurchaseStatus.REJECTED
            "CANCELLED" -> PurchaseStatus.CANCELLED
            "EXPIRED" -> PurchaseStatus.EXPIRED
            "EXECUTING" -> PurchaseStatus.EXECUTING
            "REVERSED" -> PurchaseStatus.REVERSED
            "CONFIRMED" -> PurchaseStatus.CONFIRMED
            "PAID" -> PurchaseStatus.PAID
            "REFUNDING" -> PurchaseStatus.REFUNDING
            "REFUNDED" -> PurchaseStatus.REFUNDED
            "PROCESSING" -> PurchaseStatus.PROCESSING
            else -> error("invalid purchase state")
        }
    }
}
