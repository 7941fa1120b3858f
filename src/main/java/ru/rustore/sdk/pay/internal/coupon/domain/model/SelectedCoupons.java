/*
 * Immutable value that holds the candidate coupons with the old price, the new price and the
 * discount, but no single chosen coupon; equals and hashCode cover all four fields.
 */
package ru.rustore.sdk.pay.internal.coupon.domain.model;

import java.util.ArrayList;

import ru.rustore.sdk.pay.model.Price;

public final class SelectedCoupons implements CouponStatus1 {

    public final ArrayList coupons;

    public final Price oldPrice;

    public final Price newPrice;

    public final long discount;

    public SelectedCoupons(ArrayList coupons, Price oldPrice, Price newPrice, long discount) {
        this.coupons = coupons;
        this.oldPrice = oldPrice;
        this.newPrice = newPrice;
        this.discount = discount;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectedCoupons)) {
            return false;
        }
        SelectedCoupons that = (SelectedCoupons) other;
        return this.coupons.equals(that.coupons) && this.oldPrice.equals(that.oldPrice) && this.newPrice.equals(that.newPrice) && this.discount == that.discount;
    }

    public int hashCode() {
        // The hash is ((coupons*31 + oldPrice)*31 + newPrice)*31 + Long.hashCode(discount). With
        // hashes 1, 2 and 3 and a discount of 0, this gives 31806.
        return Long.hashCode(this.discount) + ((this.newPrice.hashCode() + ((this.oldPrice.hashCode() + (this.coupons.hashCode() * 31)) * 31)) * 31);
    }

    public String toString() {
        // The text uses the same Selected( prefix as SelectedCouponState, so the string alone does
        // not tell the two types apart; equals does, through its instanceof check.
        return "Selected(coupons=" + this.coupons + ", oldPrice=" + this.oldPrice + ", newPrice=" + this.newPrice + ", discount=" + "Discount(value=" + this.discount + ")" + ")";
    }
}
