/*
 * Carries the available payment methods and coupons as lists, plus an optional selected coupon and
 * an optional selected payment method. Either selection is null when none is set.
 */
package ru.rustore.sdk.pay.internal.payment.extras.data

import ru.rustore.sdk.pay.internal.coupon.data.model.CouponDto2
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodDto

internal data class PaymentExtrasDto(
	val availablePaymentMethods: List<PaymentMethodDto>,
	val availableCoupons: List<CouponDto2>,
	val selectedCouponInfo: CouponDto2?,
	val selectedPaymentMethod: PaymentMethodDto?,
)
