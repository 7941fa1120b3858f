/*
 * Built with the coupon selection repository and the coupon repository, which it keeps private; it
 * declares no members of its own.
 */
package ru.rustore.sdk.pay.internal.coupon.domain.usecase

import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepository
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponSelectionRepository

internal class ApplyCouponUseCase(
    private val couponSelectionResultRepository: CouponSelectionRepository,
    private val couponRepository: CouponRepository
)
