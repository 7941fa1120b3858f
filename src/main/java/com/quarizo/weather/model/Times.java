/*
 * Duration constants in milliseconds: MIN is 60000 and HOUR is 3600000, and every other constant
 * is a multiple of one of them.
 */
package com.quarizo.weather.model;

@SuppressWarnings("unused")
public class Times {

    public static final long MIN = 60000;
    public static final long MIN_15 = 15 * MIN;

    public static final long HOUR = 3600000;

    public static final long HOUR_6 = 6 * HOUR;
    /**
     * 2 * 24 hours = 172,800,000 ms.
     */
    public static final long HOUR_48 = HOUR * 2 * 24;

    public static final long MIN_5 = 5 * MIN;
    public static final long MIN_10 = 10 * MIN;
    public static final long HALF_HOUR = 30 * MIN;
    public static final long HOUR_2 = 2 * HOUR;
    public static final long HOUR_3 = 3 * HOUR;
    public static final long HOUR_4 = 4 * HOUR;
    public static final long HOUR_7 = 7 * HOUR;
    public static final long HOUR_9 = 9 * HOUR;
    public static final long HOUR_12 = 12 * HOUR;
    public static final long HOUR_15 = 15 * HOUR;
    public static final long HOUR_18 = 18 * HOUR;
    public static final long HOUR_21 = 21 * HOUR;
    public static final long HOUR_20 = 20 * HOUR;
    public static final long HOUR_24 = 24 * HOUR;
    public static final long HOUR_27 = 27 * HOUR;
    public static final long HOUR_36 = HOUR * 36;

    public static final long DAY_30 = HOUR_24 * 30;
    /**
     * 31,536,000,000 ms exceeds the int range; it works only because HOUR_24 is a long, so the
     * multiplication is done in long.
     */
    public static final long DAY_365 = HOUR_24 * 365;

    /**
     * Private, so the class cannot be instantiated and serves only as a holder of constants.
     */
    private Times(){

    }
}
