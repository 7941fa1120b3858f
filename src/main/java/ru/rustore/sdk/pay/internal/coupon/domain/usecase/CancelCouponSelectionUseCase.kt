/*
 * Takes the same two repositories as the apply use case, a selection repository and a coupon
 * repository, keeps both private, and declares nothing else.
 */
package ru.rustore.sdk.pay.internal.coupon.domain.usecase

import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepository
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponSelectionRepository

internal class CancelCouponSelectionUseCase(
    private val couponSelectionResultRepository: CouponSelectionRepository,
    private val couponRepository: CouponRepository
)
