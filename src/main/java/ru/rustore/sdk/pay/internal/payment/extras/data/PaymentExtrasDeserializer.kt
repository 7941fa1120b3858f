/*
 * Holds private deserializers for coupons and payment methods, the two kinds of item that
 * PaymentExtrasDto carries in its lists and optional fields.
 */
package ru.rustore.sdk.pay.internal.payment.extras.data

import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDtoDeserializer
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodDeserializer

internal class PaymentExtrasDeserializer(
	private val couponDtoDeserializer: CouponDtoDeserializer,
	private val paymentMethodDeserializer: PaymentMethodDeserializer
)
