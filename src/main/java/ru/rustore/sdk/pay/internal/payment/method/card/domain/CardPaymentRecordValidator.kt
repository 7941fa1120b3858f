/*
 * Passes a PaymentInfo through unchanged only when its purchaseId equals the one given at
 * construction. Being a function type, it can be chained wherever a PaymentInfo transform is
 * expected.
 */
package ru.rustore.sdk.pay.internal.payment.method.card.domain

import ru.rustore.sdk.pay.internal.payment.domain.PaymentInfo
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class CardPaymentRecordValidator(
	private val purchaseId: PurchaseId
) : (PaymentInfo) -> PaymentInfo {
	override operator fun invoke(paymentInfo: PaymentInfo): PaymentInfo {
		// Any mismatch throws a common payment exception, so no result is returned for a foreign
		// purchase.
		if (paymentInfo.purchaseId != purchaseId) throw RuStorePaymentException.RuStorePaymentCommonException("Invalid purchase id")
		return paymentInfo
	}
}
