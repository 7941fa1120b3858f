/*
 * Callbacks `SearchPresenter` uses on the search screen: adding recent cities and their weather,
 * showing search pages with the total, clearing the list, toggling progress, and rerunning the
 * current query.
 */
package com.quarizo.weather.screen.search;

import android.util.SparseArray;

import com.quarizo.weather.screen.BaseView;
import com.quarizo.weather.vm.SearchCityViewModel;
import com.quarizo.weather.vm.WeatherViewModel;

import java.util.List;

interface SearchView extends BaseView {
    void addRecentCities(List<SearchCityViewModel> cities);

    void setRecentCityCurrent(SparseArray<WeatherViewModel> cityWeather);

    void showProgress();

    void hideProgress();

    void addCities(int total, List<SearchCityViewModel> result);

    void clear();

    void simulateQueryChanged();
}
