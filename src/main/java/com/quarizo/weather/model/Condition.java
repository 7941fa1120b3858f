package com.quarizo.weather.model;

/**
 * The later version's weather event: the same constants in the same order as WeatherEvent, so a
 * stored event number (or a WeatherEvent's ordinal) indexes VALUES.
 */
public enum Condition {
    NO,
    RAIN_WEAK, RAIN, RAIN_STRONG,
    SNOW_WEAK, SNOW, SNOW_STRONG,
    RAIN_AND_SNOW, RAIN_AND_SNOW_WEAK,
    STORM,
    FOG, FOG_STRONG, FOG_WEAK,
    HAIL, RAIN_AND_SNOW_STRONG, BLIZZARD;

    public static final Condition[] VALUES = values();
}
