/*
 * Gathers four private repositories through its constructor: payment extras, coupons, the payment
 * method list and the last used payment method.
 */
package ru.rustore.sdk.pay.internal.payment.extras.domain

import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepository
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRepository
import ru.rustore.sdk.pay.internal.payment.method.data.LastUsedPaymentMethodRepository
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodsRepository

/**
 * The last used method comes from its own repository, apart from the payment methods repository,
 * so the two sources are supplied independently.
 */
internal class PaymentExtrasInteractor(
	private val paymentExtrasRepository: PaymentExtrasRepository,
	private val couponRepository: CouponRepository,
	private val paymentMethodsRepository: PaymentMethodsRepository,
	private val lastUsedPaymentMethodRepository: LastUsedPaymentMethodRepository
)
