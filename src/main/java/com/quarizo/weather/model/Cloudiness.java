/*
 * Maps a numeric cloud cover to one of four bands by upper limit.
 */
package com.quarizo.weather.model;

public enum Cloudiness {
    CLEAR(20), PARTLY(40), CLOUDY(90), OVERCAST(100);

    /**
     * Cached once, because values() returns a new array on every call.
     */
    private static final Cloudiness[] VALUES = values();
    private final int limit;

    Cloudiness(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Returns the first band whose limit exceeds value; 35 gives PARTLY, and 100 or more gives
     * OVERCAST.
     */
    public static Cloudiness get(float value) {
        for (Cloudiness cloudiness : VALUES)
            if (value < cloudiness.limit)
                return cloudiness;
        return OVERCAST;
    }

    public static Cloudiness getByIndex(int index) {
        return VALUES[index];
    }

}
