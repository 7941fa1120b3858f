/*
 * Provides one shared coupon state instance with no fields; equality falls back to reference
 * identity.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon;

public final class CouponsLoading implements CouponState {
    public static final CouponsLoading instance = new CouponsLoading();
}
