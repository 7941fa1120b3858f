/*
 * Immutable snapshot of one city's current temperature, cloudiness and weather event, with
 * value-based equality over all four fields.
 */
package com.quarizo.weather.model;

import java.util.Objects;

public class CityCurrent {

    private final int cityId;
    private final float temperature;
    private final Cloudiness cloudiness;
    private final WeatherEvent event;

    /**
     * Placeholder for a city without data: temperature 0, CLEAR and WeatherEvent.NO.
     */
    public CityCurrent(final int cityId) {
        this(cityId, 0, Cloudiness.CLEAR, WeatherEvent.NO);
    }

    public CityCurrent(final int cityId, final float temperature, final Cloudiness cloudiness, final WeatherEvent event) {
        this.cityId = cityId;
        this.temperature = temperature;
        this.cloudiness = cloudiness;
        this.event = event;
    }

    public int getCityId() {
        return cityId;
    }

    public float getTemperature() {
        return temperature;
    }

    public Cloudiness getCloudiness() {
        return cloudiness;
    }

    public WeatherEvent getEvent() {
        return event;
    }

    /**
     * The float temperature is widened and compared with Double.compare, so NaN equals NaN while
     * 0.0 and -0.0 differ. This matches hashCode, which boxes the value to Float.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CityCurrent that = (CityCurrent) o;
        return cityId == that.cityId &&
                Double.compare(that.temperature, temperature) == 0 &&
                cloudiness == that.cloudiness &&
                event == that.event;
    }

    @Override
    public int hashCode() {
        return Objects.hash(cityId, temperature, cloudiness, event);
    }

    @Override
    public String toString() {
        return "CityCurrent{" +
                "cityId=" + cityId +
                ", temperature=" + temperature +
                ", cloudiness=" + cloudiness +
                ", event=" + event +
                '}';
    }
}
