/*
 * Immutable value for a chosen coupon that holds the price before and after, the discount amount,
 * the coupon picked and the full coupon list. equals compares all five fields and hashCode mixes
 * the same fields, so equal states hash equally.
 */
package ru.rustore.sdk.pay.internal.coupon.domain.model;

import java.util.ArrayList;

import ru.rustore.sdk.pay.model.Price;

import unnamed.Hashing;

public final class SelectedCouponState implements CouponStatus2 {

    public final Price oldPrice;

    public final Price newPrice;

    public final long discount;

    public final Coupon selectedCoupon;

    public final ArrayList coupons;

    public SelectedCouponState(Price oldPrice, Price newPrice, long discount, Coupon selectedCoupon, ArrayList coupons) {
        this.oldPrice = oldPrice;
        this.newPrice = newPrice;
        this.discount = discount;
        this.selectedCoupon = selectedCoupon;
        this.coupons = coupons;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectedCouponState)) {
            return false;
        }
        SelectedCouponState that = (SelectedCouponState) other;
        // Each field is dereferenced, so a null price, coupon or list throws NullPointerException
        // instead of comparing as unequal.
        return this.oldPrice.equals(that.oldPrice) && this.newPrice.equals(that.newPrice) && this.discount == that.discount && this.selectedCoupon.equals(that.selectedCoupon) && this.coupons.equals(that.coupons);
    }

    public int hashCode() {
        // The hash is built in field order with multiplier 31: oldPrice, then newPrice, then
        // discount through Hashing.appendLong, then selectedCoupon, then coupons.
        int hash = Hashing.appendLong(this.discount, (this.newPrice.hashCode() + (this.oldPrice.hashCode() * 31)) * 31, 31);
        return this.coupons.hashCode() + ((this.selectedCoupon.hashCode() + hash) * 31);
    }

    public String toString() {
        // The discount is printed wrapped, so a discount of 150 shows as
        // discount=Discount(value=150).
        return "Selected(oldPrice=" + this.oldPrice + ", newPrice=" + this.newPrice + ", discount=" + "Discount(value=" + this.discount + ")" + ", selectedCoupon=" + this.selectedCoupon + ", coupons=" + this.coupons + ")";
    }
}
