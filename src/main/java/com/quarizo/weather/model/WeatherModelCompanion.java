/*
 * Returns the shared CitySerializer.INSTANCE as its kotlinx serialization KSerializer.
 */
package com.quarizo.weather.model;

public final class WeatherModelCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return CitySerializer.INSTANCE;
    }
}
