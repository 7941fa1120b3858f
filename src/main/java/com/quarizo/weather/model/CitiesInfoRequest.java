/*
 * Carries city ids mapped to hash strings, time-zone keys mapped to strings, a language and a set
 * of subscribed ids. All values are set only through the constructors.
 */
package com.quarizo.weather.model;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class CitiesInfoRequest {

    private final Map<Integer, String> cities;
    private final Map<String, String> timezones;
    private String lang;
    private final Set<Integer> subscribedIds;

    /**
     * Requests one city by its id and hash, with an immutable singleton map and empty time-zone
     * and subscription collections.
     */
    public CitiesInfoRequest(City city, String lang) {
        this(Collections.singletonMap(city.getId(), city.getHash()), Collections.emptyMap(), lang, Collections.emptySet());
    }

    public CitiesInfoRequest(Map<Integer, String> cities, Map<String, String> timezones, String lang, Set<Integer> subscribedIds) {
        this.cities = cities;
        this.timezones = timezones;
        this.lang = lang;
        this.subscribedIds = subscribedIds;
    }

    public Map<Integer, String> getCities() {
        return cities;
    }

    public Map<String, String> getTimezones() {
        return timezones;
    }

    public String getLang() {
        return lang;
    }

    public Set<Integer> getSubscribedIds() {
        return subscribedIds;
    }
}
