/*
 * Records a cancelled product purchase result. Both the purchase id and the purchase type may be
 * null, and toString prints them under the name Cancelled.
 */
package ru.rustore.sdk.pay.internal.purchase.result.domain

import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType

internal data class PurchaseCancelled(
    val purchaseId: PurchaseId?,
    val purchaseType: PurchaseType?
) : ProductPurchaseResult2 {

    override fun toString(): String = "Cancelled(purchaseId=$purchaseId, purchaseType=$purchaseType)"
}
