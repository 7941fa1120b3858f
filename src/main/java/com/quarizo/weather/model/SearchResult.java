/*
 * Immutable holder for a search response: a total count, the SearchCity entries, and the afterDoc
 * and afterScore values. The list is stored by reference as given.
 */
package com.quarizo.weather.model;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class SearchResult {

    private final int total;
    private final List<SearchCity> cities;
    private final int afterDoc;
    private final float afterScore;

    public SearchResult(int total, List<SearchCity> cities, int afterDoc, float afterScore) {
        this.total = total;
        this.cities = cities;
        this.afterDoc = afterDoc;
        this.afterScore = afterScore;
    }

    public int getTotal() {
        return total;
    }

    public List<SearchCity> getCities() {
        return cities;
    }

    public int getAfterDoc() {
        return afterDoc;
    }

    public float getAfterScore() {
        return afterScore;
    }
}
