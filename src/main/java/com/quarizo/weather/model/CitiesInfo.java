/*
 * Holds a list of cities together with time-zone data keyed by string. The constructor stores the
 * given collections as they are, and the getters return those same objects.
 */
package com.quarizo.weather.model;

import java.util.List;
import java.util.Map;

public class CitiesInfo {

    private final List<City> cities;
    private final Map<String, TimeZoneData> timezones;

    public CitiesInfo(List<City> cities, Map<String, TimeZoneData> timezones) {
        this.cities = cities;
        this.timezones = timezones;
    }

    public List<City> getCities() {
        return cities;
    }

    public Map<String, TimeZoneData> getTimezones() {
        return timezones;
    }

    @Override
    public String toString() {
        return "CitiesInfo{" +
                "cities=" + cities +
                ", timezones=" + timezones +
                '}';
    }
}
