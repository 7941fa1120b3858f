/*
 * Applies the same purchase check to a Payment. It returns the payment as is only when its
 * purchaseId equals the one fixed at construction.
 */
package ru.rustore.sdk.pay.internal.payment.method.card.domain

import ru.rustore.sdk.pay.internal.payment.domain.Payment
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class CardPaymentValidator(
	private val purchaseId: PurchaseId
) : (Payment) -> Payment {
	override operator fun invoke(payment: Payment): Payment {
		// A mismatched id throws RuStorePaymentCommonException; there is no null or partial
		// result.
		if (payment.purchaseId != purchaseId) throw RuStorePaymentException.RuStorePaymentCommonException("Invalid purchase id")
		return payment
	}
}
