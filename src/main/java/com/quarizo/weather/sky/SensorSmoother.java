package com.quarizo.weather.sky;

/**
 * Eases the device's tilt (gravity x, y, z) so the sky turns smoothly with it; reset forgets the
 * history, so the next reading is taken as it is.
 */
public final class SensorSmoother {
    private static final float FACTOR = 0.1f;

    public final float[] values = new float[3];
    private boolean empty = true;

    public synchronized void add(float[] reading) {
        for (int i = 0; i < values.length; i++) {
            values[i] = empty ? reading[i] : values[i] + (reading[i] - values[i]) * FACTOR;
        }
        empty = false;
    }

    public synchronized void reset() {
        empty = true;
        java.util.Arrays.fill(values, 0);
    }
}
