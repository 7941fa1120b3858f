/*
 * Carries a failed application purchase as one case of ApplicationPurchaseResult. It holds
 * whatever purchase id, invoice id and type were known, plus the Throwable that ended it.
 */
package ru.rustore.sdk.pay.internal.purchase.result.domain

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType

internal data class PurchaseFailure(
    val purchaseId: PurchaseId?,
    val invoiceId: InvoiceId?,
    val purchaseType: PurchaseType?,
    val cause: Throwable
) : ApplicationPurchaseResult {

    // Hash follows the purchaseType, purchaseId, invoiceId, cause order
    override fun hashCode(): Int {
        // Each null field contributes 0, so when all three ids are null the hash reduces to
        // cause.hashCode().
        var result = purchaseType?.hashCode() ?: 0
        result = result * 31 + (purchaseId?.hashCode() ?: 0)
        result = result * 31 + (invoiceId?.hashCode() ?: 0)
        return result * 31 + cause.hashCode()
    }

    override fun toString(): String =
        "Failure(purchaseType=$purchaseType, purchaseId=$purchaseId, invoiceId=$invoiceId, cause=$cause)"
}
