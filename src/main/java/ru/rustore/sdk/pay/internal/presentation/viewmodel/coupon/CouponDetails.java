/*
 * Immutable coupon state that carries a coupon id, the purchase id and the coupon list. equals and
 * hashCode compare all three fields by value.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon;

import java.util.ArrayList;

import ru.rustore.sdk.pay.model.PurchaseId;

public final class CouponDetails implements CouponState {
    public final String couponId;

    public final PurchaseId purchaseId;

    public final ArrayList coupons;

    public CouponDetails(String couponId, PurchaseId purchaseId, ArrayList coupons) {
        this.couponId = couponId;
        this.purchaseId = purchaseId;
        this.coupons = coupons;
    }

    @Override
    public final String toString() {
        // The raw id is wrapped as CouponId(value=...), so the printed form shows it as a nested
        // value object.
        String couponIdString = "CouponId(value=" + couponId + ")";
        return "ConnectionError(couponId=" + couponIdString + ", purchaseId=" + purchaseId + ", coupons=" + coupons + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CouponDetails)) {
            return false;
        }
        CouponDetails another = (CouponDetails) other;
        // Every field is dereferenced, so a null couponId, purchaseId or coupons throws
        // NullPointerException here instead of returning false.
        if (!couponId.equals(another.couponId)
                || !purchaseId.equals(another.purchaseId)
                || !coupons.equals(another.coupons)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is (h(couponId)*31 + h(purchaseId))*31 + h(coupons). For example, hashes 1, 2
        // and 3 give (31+2)*31+3 = 1026.
        int result = couponId.hashCode() * 31;
        result = (result + purchaseId.hashCode()) * 31;
        result += coupons.hashCode();
        return result;
    }
}
