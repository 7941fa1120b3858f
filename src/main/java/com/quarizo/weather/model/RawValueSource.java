/*
 * Identity ValueSource: each raw integer comes back unchanged as a float, and the length is always
 * 4.
 */
package com.quarizo.weather.model;

public final class RawValueSource implements ValueSource {
    @Override
    public float valueAt(int rawValue) {
        return rawValue;
    }

    @Override
    public int getLength() {
        return 4;
    }
}
