/*
 * Maps an integer raw value to a physical value through a fixed formula chosen by mode; examples:
 * PRESSURE raw 540 gives (180 + 820) * 100 = 100000, TEMPERATURE raw 1224 gives 20 + 273.15 =
 * 293.15.
 */
package com.quarizo.weather.model;

public final class ValueScale extends androidx.media3.decoder.a {
    public final int mode;

    public ValueScale(int maxRawValue, int mode) {
        super(maxRawValue, 5);
        this.mode = mode;
    }

    @Override
    public final float e(int rawValue) {
        switch (mode) {
            case 0: // PRECIPITATION
                // Below 1000 a step is 0.1, from 1000 on it is 0.01: 250 gives 25.0, 1500 gives
                // 5.0.
                return rawValue < 1000 ? rawValue / 10f : (rawValue - 1000) / 100f;
            case 1: // PROBABILITY
                return rawValue;
            case 2: // PRESSURE
                return (rawValue / 3f + 820) * 100;
            case 3: // HUMIDITY
                return (float) (Math.expm1(rawValue * 0.012) / 1000000);
            case 4: // CLOUD_COVER
                return rawValue / 100000f;
            case 5: // TEMPERATURE
                return (rawValue - 1024) / 10f + 273.15f;
            // Any mode other than 0 to 5 lands here, including the 6 used by WIND; raw 1024 gives
            // 0.
            default: // WIND
                return (rawValue - 1024) / 10f;
        }
    }
}
