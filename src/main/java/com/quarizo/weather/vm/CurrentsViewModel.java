/*
 * Holds the pressure, comfort and humidity texts plus the wind pair for current conditions; the
 * package-private constructor means only classes in this package build it.
 */
package com.quarizo.weather.vm;

import com.quarizo.weather.util.Pair;

public class CurrentsViewModel {

    private final String pressure;
    private final Pair<String, Float> wind;
    private final String comfort;
    private final String humidity;

    CurrentsViewModel(String pressure, Pair<String, Float> wind, String comfort, String humidity) {
        this.pressure = pressure;
        this.wind = wind;
        this.comfort = comfort;
        this.humidity = humidity;
    }

    public String getPressure() {
        return pressure;
    }

    public Pair<String, Float> getWind() {
        return wind;
    }

    public String getComfort() {
        return comfort;
    }

    public String getHumidity() {
        return humidity;
    }
}
