/*
 * Weather conditions, each ranked by an order number where a lower number means more significant.
 * Events are read from floats by declaration index, grouped by kind and strength, and converted
 * between rain, snow and mixed forms according to temperature.
 */
package com.quarizo.weather.model;

@SuppressWarnings("unused")
public enum WeatherEvent {

    /**
     * Integer.MAX_VALUE makes every other event more significant than NO.
     */
    NO(Integer.MAX_VALUE),

    RAIN_WEAK(11),
    RAIN(10),
    RAIN_STRONG(9),

    SNOW_WEAK(5),
    SNOW(4),
    SNOW_STRONG(3),

    RAIN_AND_SNOW(7),
    RAIN_AND_SNOW_WEAK(8),

    STORM(0),

    FOG(13),
    FOG_STRONG(12),
    FOG_WEAK(14),

    HAIL(1),
    RAIN_AND_SNOW_STRONG(6),
    BLIZZARD(2);

    private int order;
    /**
     * Cached values() array, so getByIndex uses declaration position rather than order.
     */
    private static final WeatherEvent[] VALUES = values();

    WeatherEvent(int order){
        this.order = order;
    }

    public static WeatherEvent getByIndex(int index){
        return VALUES[index];
    }

    public boolean isRain(){
        return this == RAIN_WEAK || this == RAIN || this == RAIN_STRONG;
    }

    public boolean isSnow(){
        return this == SNOW_WEAK || this == SNOW || this == SNOW_STRONG;
    }

    public boolean isRainAndSnow(){
        return this == RAIN_AND_SNOW_WEAK || this == RAIN_AND_SNOW || this == RAIN_AND_SNOW_STRONG;
    }

    /**
     * Counts storms, hail and blizzard as precipitation; fog and NO are excluded.
     */
    public boolean isPrecipitation(){
        return isRain() || isSnow() || isRainAndSnow() || this == STORM || this == HAIL || this == BLIZZARD;
    }

    /**
     * NaN maps to NO; any other value is truncated to an int and used as a declaration index, so
     * 2.9 selects RAIN_STRONG.
     */
    public static WeatherEvent fromFloat(float value){
        WeatherEvent event = NO;
        if (!Float.isNaN(value)){
            event = getByIndex((int)value);
        }
        return event;
    }

    public WeatherEvent correctByTemperature(float temp){
        WeatherEvent we = this;
        // Between -3 (inclusive) and 0, rain turns mixed, and above 0 up to 3, snow turns mixed
        // with its strength kept: SNOW_STRONG at 2 becomes RAIN_AND_SNOW_STRONG. At exactly 0, or
        // when temp is NaN, nothing changes.
        if (-3 <= temp && temp < 0 && isRain() || 0 < temp && temp <= 3 && isSnow()) {
            switch (this) {
                case RAIN:
                case SNOW:
                    we = RAIN_AND_SNOW;
                    break;
                case RAIN_STRONG:
                case SNOW_STRONG:
                    we = RAIN_AND_SNOW_STRONG;
                    break;
                case RAIN_WEAK:
                case SNOW_WEAK:
                    we = RAIN_AND_SNOW_WEAK;
                    break;
            }

        } else if (temp > 3 && (isRainAndSnow() || isSnow())){
            switch (this){
                case RAIN_AND_SNOW_WEAK:
                case RAIN_WEAK:
                case SNOW_WEAK:
                    we = RAIN_WEAK;
                    break;
                case RAIN_AND_SNOW:
                case SNOW:
                    we = RAIN;
                    break;
                case RAIN_AND_SNOW_STRONG:
                case RAIN_STRONG:
                case SNOW_STRONG:
                    we = RAIN_STRONG;
                    break;
            }

        } else if (temp < -3 && (isRainAndSnow() || isRain())){
            switch (this){
                case RAIN_AND_SNOW_WEAK:
                case RAIN_WEAK:
                    we = SNOW_WEAK;
                    break;
                case RAIN_AND_SNOW:
                case RAIN:
                    we = SNOW;
                    break;
                case RAIN_AND_SNOW_STRONG:
                case RAIN_STRONG:
                    we = SNOW_STRONG;
                    break;
            }
        }
        return we;
    }

    public boolean isWeak(){
        return this == RAIN_WEAK || this == SNOW_WEAK || this == RAIN_AND_SNOW_WEAK || this == FOG_WEAK;
    }

    public boolean isNormal(){
        return this == RAIN || this == SNOW || this == RAIN_AND_SNOW || this == FOG;
    }

    public boolean isStrong(){
        return this == RAIN_STRONG || this == SNOW_STRONG || this == RAIN_AND_SNOW_STRONG || this == FOG_STRONG;
    }

    /**
     * The lower order wins, so STORM (0) is more significant than FOG (13).
     */
    public boolean isMoreSignificant(WeatherEvent ev){
        return this.order < ev.order;
    }
}
