/*
 * Supplies the current forecast, the condition and an intensity value for the sky.
 */
package com.quarizo.weather.sky;

import com.quarizo.weather.model.Condition;
import com.quarizo.weather.model.Forecast;

public interface WeatherSource
{
    public Forecast getForecast();
    public Condition getCondition();
    public float getIntensity();
}
