/*
 * Terminal coupon state that records why the coupon closed as an int code; equality and hashCode
 * use only that code.
 */
package ru.rustore.sdk.pay.internal.coupon.domain.model;

import androidx.constraintlayout.core.f;

public final class ClosedState implements CouponLifecycle {

    public final int resolution;

    public ClosedState(int resolution) {
        this.resolution = resolution;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClosedState)) {
            return false;
        }
        return this.resolution == ((ClosedState) other).resolution;
    }

    public int hashCode() {
        return f.d(this.resolution);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Closed(resolution=");
        int value = this.resolution;
        // Codes 1, 2 and 3 print as USED, EXPIRED and CANCELLED, and any other code, including 0,
        // prints null. For example, resolution 2 gives Closed(resolution=EXPIRED).
        sb.append(value != 1 ? value != 2 ? value != 3 ? "null" : "CANCELLED" : "EXPIRED" : "USED");
        sb.append(')');
        return sb.toString();
    }
}
