/*
 * Value wrapper around an ArrayList of sent values, whose equality and hash code are delegated to
 * the list.
 */
package ru.rustore.sdk.metrics.internal;

import com.google.android.gms.internal.measurement.k5;

import java.util.ArrayList;

public final class SentValues extends k5 {

    public final ArrayList values;

    public SentValues(ArrayList values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SentValues)) {
            return false;
        }
        // ArrayList.equals is order-sensitive, so [a, b] and [b, a] are not equal; a null list
        // throws NullPointerException here and in hashCode.
        return this.values.equals(((SentValues) other).values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Sent(values=" + this.values + ")";
    }
}
