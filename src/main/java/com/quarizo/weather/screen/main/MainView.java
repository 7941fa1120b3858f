/*
 * Declares, by signature only, what a main-screen view must offer: a city list addressed by int
 * positions, loading and refresh indicators, geolocation prompts and result messages, and hooks
 * for cached, outdated or changed weather data.
 */
package com.quarizo.weather.screen.main;

import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.screen.StateView;
import com.quarizo.weather.vm.CityWeatherViewModel;

/**
 * Package-private, so only types in com.quarizo.weather.screen.main can implement or call it. It adds
 * city-list, geolocation and refresh operations to those inherited from StateView.
 */
interface MainView extends StateView {
    void setCityWeather(CityWeatherViewModel viewModel);

    /**
     * Positions here and in the following item methods are plain int indexes, and the interface
     * sets no range, so callers and implementors must agree on bounds.
     */
    void addCityItem(int position, CityWeatherViewModel viewModel);

    void updateCityItem(int position, CityWeatherViewModel viewModel);

    void setItemCityWeather(int position, CityWeatherViewModel viewModel);

    void deleteCityItem(int position);

    void showEmptyContent();

    void showLoadingProgress();

    void hideLoadingProgress();

    void stopRefreshing();

    void updateStateTime();

    void changeGeoItemState(boolean show);

    void ensureGeoPermissions();

    void showUserCurrentWeatherSendMessage();

    /**
     * The failure arrives as a Throwable, so any exception or error type can be passed in.
     */
    void showUserCurrentWeatherSendError(Throwable throwable);

    void simulateCityItemClick(int position);

    void updateCity();

    void settingsChanged();

    void setSelectedItem(int index);

    void keyWeatherModelLoaded(long key, WeatherModel model);

    void updateWeatherModel();

    void notifyCachedModel();

    void notifyOutdatedModel();

    void notifyLocationChanged();

    void syncToolbar();

    void syncRefreshing();

    void onRefresh();

    /**
     * This is the only query in the interface, because every other method returns void.
     */
    boolean hasCityItem(int index);

    void startSearchScreen();

    void checkOutdated();

    void showGeoResolving();

    void consentStatusChanged();
}
