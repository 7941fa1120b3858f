/*
 * Coupon status that records how many coupons exist while none is chosen. Equality and hash depend
 * on that count alone.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation;

import unnamed.Utils;

public final class NotSelectedState implements CouponStatus {
    public final int couponsCount;

    public NotSelectedState(int couponsCount) {
        this.couponsCount = couponsCount;
    }

    @Override
    public final String toString() {
        // The helper is given the count and ')' to finish the text, for example
        // NotSelected(couponsCount=3).
        return Utils.appendIntChar(new StringBuilder("NotSelected(couponsCount="), couponsCount, ')');
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotSelectedState)) {
            return false;
        }
        NotSelectedState another = (NotSelectedState) other;
        if (couponsCount != another.couponsCount) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The count itself is the hash, so equal counts give equal hashes; for example, a count of
        // 3 hashes to 3.
        return couponsCount;
    }
}
