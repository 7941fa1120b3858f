/*
 * Shared scales, one per weather quantity; each pairs a first constructor argument with the mode
 * that selects its formula in ValueScale.e, while EVENT is a RawValueSource, so event codes pass
 * through unconverted.
 */
package com.quarizo.weather.model;

public final class WeatherParams {

    public static final ValueScale TEMPERATURE = new ValueScale(11, 5);

    public static final ValueScale WIND = new ValueScale(11, 6);

    public static final ValueScale PRESSURE = new ValueScale(10, 2);

    public static final ValueScale PROBABILITY = new ValueScale(7, 1);

    /* expm1(rawValue * 0.012) / 1000000 */
    public static final ValueScale HUMIDITY = new ValueScale(10, 3);

    public static final ValueScale CLOUD_COVER = new ValueScale(12, 4);

    public static final ValueScale PRECIPITATION = new ValueScale(11, 0);

    public static final RawValueSource EVENT = new RawValueSource();

}
