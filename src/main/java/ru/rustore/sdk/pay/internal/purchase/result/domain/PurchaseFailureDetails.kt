/*
 * Describes a failed product purchase as one case of ProductPurchaseResult2, with every detail
 * that may be known. All details are nullable except the cause. hashCode and toString are written
 * by hand and list the fields in the same order, which differs from the constructor order.
 */
package ru.rustore.sdk.pay.internal.purchase.result.domain

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Quantity

internal data class PurchaseFailureDetails(
    val orderId: OrderId?,
    val purchaseId: PurchaseId?,
    val productId: ProductId?,
    val invoiceId: InvoiceId?,
    val quantity: Quantity?,
    val purchaseType: PurchaseType?,
    val sandbox: Boolean?,
    val cause: Throwable
) : ProductPurchaseResult2 {

    // Hash follows the same field order as toString
    override fun hashCode(): Int {
        // All eight fields that the generated equals compares feed this hash, so equal instances
        // still hash alike; a missing field adds 0 before the next multiply by 31.
        var result = purchaseId?.hashCode() ?: 0
        result = result * 31 + (invoiceId?.hashCode() ?: 0)
        result = result * 31 + (orderId?.hashCode() ?: 0)
        result = result * 31 + (quantity?.hashCode() ?: 0)
        result = result * 31 + (productId?.hashCode() ?: 0)
        result = result * 31 + (purchaseType?.hashCode() ?: 0)
        result = result * 31 + (sandbox?.hashCode() ?: 0)
        return result * 31 + cause.hashCode()
    }

    override fun toString(): String =
        "Failure(purchaseId=$purchaseId, invoiceId=$invoiceId, orderId=$orderId, quantity=$quantity, productId=" +
            "$productId, purchaseType=$purchaseType, sandbox=$sandbox, cause=$cause)"
}
