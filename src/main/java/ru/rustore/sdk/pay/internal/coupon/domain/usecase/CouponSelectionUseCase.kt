/*
 * Holds only a private coupon selection repository and declares no other members.
 */
package ru.rustore.sdk.pay.internal.coupon.domain.usecase

import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponSelectionRepository

internal class CouponSelectionUseCase(private val repository: CouponSelectionRepository)
