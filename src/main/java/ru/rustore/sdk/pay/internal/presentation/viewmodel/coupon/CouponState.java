/*
 * Marker interface with no members that groups the coupon states: details, content, empty and
 * loading.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon;

public interface CouponState {
}
