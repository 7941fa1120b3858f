/*
 * Coupon state that holds a coupon list and its purchase id. Equality and hash use both fields by
 * value.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon;

import java.util.ArrayList;

import ru.rustore.sdk.pay.model.PurchaseId;

public final class CouponsContent implements CouponState {
    public final ArrayList coupons;

    public final PurchaseId purchaseId;

    public CouponsContent(ArrayList coupons, PurchaseId purchaseId) {
        this.coupons = coupons;
        this.purchaseId = purchaseId;
    }

    @Override
    public final String toString() {
        return "Content(coupons=" + coupons + ", purchaseId=" + purchaseId + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CouponsContent)) {
            return false;
        }
        CouponsContent another = (CouponsContent) other;
        // Both fields are dereferenced, so a null coupons or purchaseId throws
        // NullPointerException instead of returning false.
        if (!coupons.equals(another.coupons)  || !purchaseId.equals(another.purchaseId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is h(coupons)*31 + h(purchaseId). For example, hashes 4 and 5 give 124+5 = 129.
        int result = coupons.hashCode() * 31;
        result += purchaseId.hashCode();
        return result;
    }
}
