/*
 * Value object pairing a City with its CityCurrent data. equals and hashCode compare both fields
 * through Objects.equals, so two instances match when both city and current match, with nulls
 * allowed.
 */
package com.quarizo.weather.model;

import java.util.Objects;

@SuppressWarnings("unused")
public class SearchCity {

    private final City city;
    private final CityCurrent current;

    public SearchCity(City city, CityCurrent current){
        this.city = city;
        this.current = current;
    }

    public City getCity() {
        return city;
    }

    public CityCurrent getCurrent() {
        return current;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchCity that = (SearchCity) o;
        return Objects.equals(city, that.city) &&
                Objects.equals(current, that.current);
    }

    @Override
    public int hashCode() {
        return Objects.hash(city, current);
    }

    @Override
    public String toString() {
        return "SearchCity{" +
                "city=" + city +
                ", current=" + current +
                '}';
    }
}
