/*
 * An immutable pair of floats, set once in the constructor and read back through the two getters.
 */
package com.quarizo.weather.model;

public class FloatPair {

    private final float first;
    private final float second;

    public FloatPair(float first, float second) {
        this.first = first;
        this.second = second;
    }

    public float getFirst() {
        return first;
    }

    public float getSecond() {
        return second;
    }
}
