/*
 * Holds one subscription offer and gives it value equality and hashing over all six fields.
 */
package io.flutter.plugins.inapppurchase;

import java.util.List;
import java.util.Objects;

// Subscription offer: a = basePlanId, b = optional id, c = offerToken, d = offerTags, e = pricing phases, f = optional n details.
public final class d0 {
    public String a;
    public String b;
    public String c;
    public List d;
    public List e;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // b and f are compared null-tolerantly, while a, c, d and e are dereferenced directly, so
        // this object's a must be non-null before equals is called.
        if (obj != null && getClass() == obj.getClass()) {
            d0 other = (d0) obj;
            if (this.a.equals(other.a) && Objects.equals(this.b, other.b) && this.c.equals(other.c) && this.d.equals(other.d) && this.e.equals(other.e) && Objects.equals(this.f, other.f)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // It hashes the same six fields equals compares, so equal offers hash alike.
        return Objects.hash(this.a, this.b, this.c, this.d, this.e, this.f);
    }

    public n f;
}
