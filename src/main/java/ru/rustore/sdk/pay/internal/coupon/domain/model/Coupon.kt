/*
 * A coupon record holding its identifier, nominal, start and end dates, status, scope and segment;
 * equality compares every field.
 */
package ru.rustore.sdk.pay.internal.coupon.domain.model

import java.util.Date

internal data class Coupon(
    val id: CouponId,
    val nominal: Nominal,
    val couponStartDate: Date,
    val couponEndDate: Date,
    val status: CouponStatus,
    val scope: CouponScope,
    val segment: CouponSegment,
)
