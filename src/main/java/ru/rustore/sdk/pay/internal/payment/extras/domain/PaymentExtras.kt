/*
 * Domain form of payment extras: a mutable ArrayList of payment methods, one coupon status, and an
 * optional selected payment method.
 */
package ru.rustore.sdk.pay.internal.payment.extras.domain

import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponStatus2
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

internal data class PaymentExtras(
	val paymentMethods: ArrayList<PaymentMethod>,
	val couponStatus: CouponStatus2,
	val selectedPaymentMethod: PaymentMethod?,
)
