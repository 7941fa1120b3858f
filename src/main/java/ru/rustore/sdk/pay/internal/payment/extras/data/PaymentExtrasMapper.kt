/*
 * Holds coupon and payment method mappers as private dependencies, one for each kind of item that
 * the payment-extras models carry.
 */
package ru.rustore.sdk.pay.internal.payment.extras.data

import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponMapper
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodMapper

internal class PaymentExtrasMapper(
	private val couponMapper: CouponMapper,
	private val paymentMethodMapper: PaymentMethodMapper
)
