/*
 * Decides at launch which city to show and whether location permission is needed, then loads that
 * city's weather and hands a MainState to the view. Permission results and a missing location
 * provider both lead back into load, so the main screen opens with data, an empty state or an
 * error.
 */
package com.quarizo.weather.screen.launch;

import com.annimon.stream.Stream;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.CityCurrent;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.NoLocationProviderException;
import com.quarizo.weather.screen.BasePresenter;
import com.quarizo.weather.screen.IGeoPermissionsProvider;
import com.quarizo.weather.screen.main.MainState;

import java.util.Collection;

class LaunchPresenter extends BasePresenter<LaunchView> implements IGeoPermissionsProvider {

    LaunchPresenter(LaunchView view) {
        super(view);
    }

    public void init(int cityId) {
        view.showAccepted(repository.isAccepted());
        if (cityId != -1) {
            // 999 is the id of the geolocated city
            if (cityId == 999) {
                repository.setGeoEnabled(true);
                repository.setSelectedCityId(cityId);
            } else {
                // A city already in the list is just selected; otherwise it is looked up by id and
                // added through repository.addCity.
                Stream.of(repository.listCities())
                        .filter(city -> city.getId() == cityId)
                        .findFirst()
                        .map(City::getId)
                        .executeIfPresent(repository::setSelectedCityId)
                        .executeIfAbsent(() -> IRepository.Util.getCity(repository, cityId)
                                .executeIfPresent(repository::addCity)
                        );
            }
        }
        // Geolocation with no last known geo city needs permission first, so the load waits for
        // the permission callback.
        if (repository.isUseGeo() && repository.getLastKnownGeoCity().isEmpty()) {
            view.ensureGeoPermissions();
        } else {
            load();
        }
    }

    void onAccept() {
        repository.onAccept();
        view.showAccepted(true);
    }

    @Override
    public void geoPermissionsGranted() {
        load();
    }

    @Override
    public void geoPermissionsDenied() {
        repository.setGeoEnabled(false);
        // Location is now disabled, so a notification bound to the geolocated city is switched
        // off.
        repository.getNotificationInfo()
                .filter(info -> info.getCityId() == 999)
                .executeIfPresent(info -> repository.setNotificationDisable());
        load();
    }

    private City city;

    @Override
    protected void onCityLoaded(City city) {
        this.city = city;
    }

    @Override
    protected void onCityCurrentsLoaded(Collection<CityCurrent> currents) {
    }

    @Override
    public void refresh() {
    }

    private void load() {
        // With no selected city, the main screen opens with an empty state and no weather request.
        if (repository.getSelectedCityId() == -1) {
            view.startMainScreen(new MainState());
        } else {
            collect(getSelectedCity()
                    .flatMap(city -> getWeatherModel(city.getId()))
                    .subscribe(model -> view.startMainScreen(new MainState(city, model)), this::processError));
        }
        loadCityCurrents();
    }

    @Override
    public void processError(Throwable e) {
        WeatherApplication.log(getClass(), "processError", e);
        // A missing location provider is handled like a denied permission: geo is turned off and
        // load runs again.
        if (e instanceof NoLocationProviderException) {
            geoPermissionsDenied();
        } else {
            view.startMainScreen(new MainState(city, e));
        }
    }
}
