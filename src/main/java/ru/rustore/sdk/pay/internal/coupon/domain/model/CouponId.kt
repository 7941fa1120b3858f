/*
 * Gives coupon identifier strings a type of their own, usually without a wrapper object at
 * runtime.
 */
package ru.rustore.sdk.pay.internal.coupon.domain.model

@JvmInline
internal value class CouponId(val value: String)
