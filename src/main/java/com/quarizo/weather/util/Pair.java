/*
 * An immutable holder of two values whose equality and hash follow both values, so it can serve as
 * a map key or set element; either value may be null, as Objects.equals and Objects.hash accept
 * null.
 */
package com.quarizo.weather.util;

import java.util.Objects;

public class Pair<F, S> {

    private final F first;
    private final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> Pair<F, S> make(F first, S second) {
        return new Pair<>(first, second);
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A subclass instance can also match, and type arguments are erased, so two pairs holding
        // equal values are equal whatever their declared type arguments.
        if (!(o instanceof Pair)) return false;
        Pair<?, ?> pair = (Pair<?, ?>) o;
        return Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }
}
