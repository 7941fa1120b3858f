/*
 * Builds a check bound to an expected PurchaseId. The returned lambda throws
 * RuStorePaymentCommonException when the cancelled purchase id it receives is not equal to the
 * expected one.
 */
package ru.rustore.sdk.pay.internal.purchase.product.domain

import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal fun cancelledPurchaseIdValidator(
    purchaseId: PurchaseId,
): (PurchaseId) -> Unit = { cancelledPurchaseId ->
    if (cancelledPurchaseId != purchaseId) {
        throw RuStorePaymentException.RuStorePaymentCommonException("Invalid purchase id")
    }
}
