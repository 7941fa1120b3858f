/*
 * Provides one shared coupon state instance with no fields, reached through instance.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon;

public final class CouponsEmpty implements CouponState {
    public static final CouponsEmpty instance = new CouponsEmpty();
}
