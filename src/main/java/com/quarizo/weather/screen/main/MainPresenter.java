/*
 * Drives the main weather screen. It reads cities and the selected id from the repository, loads
 * current conditions and weather models as Rx streams, and pushes results into MainView as drawer
 * item weather, model and time refreshes, and progress or refresh indicators. Loads tied to the
 * selected city go into lastCitySelectionDisposable, which is cleared whenever the selected id
 * changes, so results for a previous city cannot reach the view. Screen data lives in MainState
 * snapshots that are replaced whole through setState. The pairs saveCityInfo/checkCityInfo and
 * saveCurrentConsentStatus/checkCurrentConsentStatus only act when the save half has run first.
 */
package com.quarizo.weather.screen.main;

import android.graphics.Bitmap;
import android.util.LongSparseArray;

import com.annimon.stream.IntStream;
import com.annimon.stream.Objects;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.ads.consent.ConsentStatus;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.CityCurrent;
import com.quarizo.weather.model.Cloudiness;
import com.quarizo.weather.model.WeatherEvent;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.request.WeatherRequests;
import com.quarizo.weather.screen.IGeoPermissionsProvider;
import com.quarizo.weather.screen.StatePresenter;
import com.quarizo.weather.sky.SkyRenderer;
import com.quarizo.weather.util.Pair;
import com.quarizo.weather.vm.CityWeatherViewModel;
import com.quarizo.weather.vm.SearchCityViewModel;
import com.quarizo.weather.vm.WeatherUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.joda.time.DateTimeZone;

class MainPresenter extends StatePresenter<MainView> implements IGeoPermissionsProvider {
    /**
     * Compared with the time since onStart, in the units of ServiceProvider.getCurrentTime, to
     * choose between a silent data check and a location-changed notice in locationUpdate.
     */
    private static final long UPDATE_GEO_ON_START_TIMEOUT = 4000;
    /**
     * Keys are month dates with a server load in flight. Only the presence of a key matters,
     * because isMonthRefreshing tests the stored value for null.
     */
    private final LongSparseArray<Boolean> monthRefreshingDates = new LongSparseArray<>();

    private long startTime;
    /**
     * Selected id whose loads lastCitySelectionDisposable currently holds. It starts at -1 and is
     * updated only in addLastCitySelectionDisposable.
     */
    private int lastCitySelection = -1;

    /**
     * Limits checkGeo to one forced geo update until refresh resets it.
     */
    private boolean geoUpdated;
    private boolean isModelRefreshing;
    private final CompositeDisposable lastCitySelectionDisposable = new CompositeDisposable();
    /**
     * Snapshot written by saveCityInfo and compared by checkCityInfo. It is set back to null on
     * every city change, which turns checkCityInfo off until the next save.
     */
    private String cityInfoCityHash;
    private DateTimeZone cityInfoTimeZone;
    /**
     * Stays null until saveCurrentConsentStatus runs, and checkCurrentConsentStatus does nothing
     * while it is null.
     */
    private ConsentStatus consentStatus;

    MainPresenter(MainView view) {
        super(view);
    }

    void initDrawer() {
        view.changeGeoItemState(repository.isUseGeo());
        // Only cities without an item are added, so repeated calls such as from onNewIntent do not
        // duplicate items. New items carry no weather until loadCityCurrents delivers currents.
        Stream.of(repository.listCities())
            .filter(city -> !view.hasCityItem(city.getId()))
            .forEach(city -> view.addCityItem(city.getId(), new CityWeatherViewModel(city.getId(), city.getName(), null)));
        int cityId = repository.getSelectedCityId();
        // A selected id of -1 means nothing is selected, and it is handled as such throughout this
        // class.
        if (cityId != -1) {
            view.setSelectedItem(cityId);
            //model loaded before view attaching
            if (getState().getModel() != null) {
                updateItemCityWeather();
            }
        }
        loadCityCurrents();
    }

    /**
     * Restarts one server load per month in monthDates, for example using values from
     * getMonthRefreshingDates, and then lets the view match its indicators to the flags.
     */
    public void initRefreshing(boolean model, long[] monthDates) {
        if (model) {
            refreshWeatherModel();
        }
        if (monthDates != null) {
            for (long monthDate : monthDates) {
                loadServerWeatherModel(monthDate);
            }
        }
        view.syncRefreshing();
    }

    void onStart() {
        startTime = ServiceProvider.getCurrentTime();
    }

    /**
     * Rebuilds the view from the existing state without reloading. A stored error is shown again,
     * and the model is redrawn only if one is present.
     */
    void onNewIntent() {
        initDrawer();
        if (getState().getCity() == null) {
            view.showEmptyContent();
        } else {
            if (getState().getThrowable() != null) {
                processError(getState().getThrowable());
            }
            view.updateCity();
            // Turns checkCityInfo off until saveCityInfo runs again for the redrawn city.
            cityInfoCityHash = null;
            if (getState().getModel() != null) {
                view.updateStateTime();
                view.updateWeatherModel();
            }
        }
    }

    boolean isModelRefreshing() {
        return isModelRefreshing;
    }

    boolean isMonthRefreshing(long month) {
        return monthRefreshingDates.get(month) != null;
    }

    /**
     * Copies the keys in index order, which for LongSparseArray is ascending by key.
     */
    long[] getMonthRefreshingDates() {
        int size = monthRefreshingDates.size();
        long[] result = new long[size];
        for (int index = 0; index < size; index++) {
            result[index] = monthRefreshingDates.keyAt(index);
        }
        return result;
    }

    private void processKeyWeatherModelError(Throwable throwable, long month) {
        WeatherApplication.log(getClass(), "processKeyWeatherModelError: " + month, throwable);
        // A null model lets the view end its pending load for that month.
        view.keyWeatherModelLoaded(month, null);
    }

    private void onWeatherModelLoaded(WeatherModel weatherModel) {
        // update(WeatherModel) also drops any stored error, so a successful load clears a previous
        // failure.
        setState(getState().update(weatherModel));
        updateItemCityWeather();
        view.updateWeatherModel();
        // For example, validUntil 1000 with a current time of 1500 is expired, so the view is told
        // the model is outdated while it is still shown.
        if (weatherModel.getValidUntil() < ServiceProvider.getCurrentTime()) {
            view.notifyOutdatedModel();
        }
    }

    /**
     * Reloads currents and the state city's model without touching refresh flags. Errors are only
     * logged and leave the view unchanged.
     */
    void updateCityCachedModel() {
        if (repository.getSelectedCityId() == -1) {
            return;
        }
        loadCityCurrents();
        if (getState().getCity() != null) {
            addLastCitySelectionDisposable(collect(getWeatherModel(getState().getCity().getId())
                .subscribe(
                    this::onWeatherModelLoaded,
                    throwable -> WeatherApplication.log(MainPresenter.class, "Error updating model", throwable))));
        }
    }

    /**
     * Refreshes time-dependent display without reloading the model.
     */
    void updateCityWeatherWithTime() {
        if (repository.getSelectedCityId() == -1) {
            return;
        }
        loadCityCurrents();
        if (getState().getCity() != null) {
            updateStateTime();
        }
    }

    void updateStateTime() {
        // update() keeps the city, model and error but stamps a new time.
        setState(getState().update());
        updateItemCityWeather();
        view.updateStateTime();
    }

    /**
     * Builds the drawer entry from the current state. When geo is on, the same entry is also
     * copied to item 999 if the geo city has the selected city's id. Errors from the geo lookup
     * are ignored.
     */
    private void updateItemCityWeather() {
        City city = getState().getCity();
        if (city != null) {
            CityWeatherViewModel viewModel = WeatherUtils.createCityWeatherViewModel(getState());
            view.setItemCityWeather(city.getId(), viewModel);
            if (repository.isUseGeo()) {
                collect(getGeoCity().subscribe(geoCity -> {
                    if (geoCity.getId() == city.getId()) {
                        view.setItemCityWeather(999, viewModel);
                    }
                }, Functions.emptyConsumer()));
            }
        }
    }

    private void showEmptyContent() {
        // Pending loads are cancelled before the state is reset, so a late result cannot fill the
        // emptied screen.
        lastCitySelectionDisposable.clear();
        setState(new MainState());
        view.hideError();
        view.hideLoadingProgress();
        view.showEmptyContent();
        clearRefreshing();
    }

    @Override
    protected void onCityCurrentsLoaded(Collection<CityCurrent> currents) {
        // Currents whose city is not found in the repository are skipped by executeIfPresent. When
        // geo is on, the current that matches the geo city is also applied to item 999.
        Stream.of(currents).forEach(current -> IRepository.Util.getCity(repository, current.getCityId())
            .executeIfPresent(city -> view.setItemCityWeather(current.getCityId(),
                WeatherUtils.createCityWeatherViewModel(city, current))));
        if (repository.isUseGeo()) {
            collect(getGeoCity().subscribe(
                city -> Stream.of(currents).filter(current -> current.getCityId() == city.getId())
                    .forEach(current -> view.setItemCityWeather(999,
                        WeatherUtils.createCityWeatherViewModel(city, current))),
                Functions.emptyConsumer()));
        }
    }

    /**
     * Forces a server load for the selected city. isModelRefreshing is true from subscription
     * until termination, and stopRefreshing runs after both success and error. Currents are
     * reloaded alongside.
     */
    void refreshWeatherModel() {
        if (repository.getSelectedCityId() == -1) {
            return;
        }
        addLastCitySelectionDisposable(collect(getSelectedCity()
            .map(City::getId)
            .flatMap(id -> getServerWeatherModel((int) id))
            .doOnSubscribe(disposable -> isModelRefreshing = true)
            .doAfterTerminate(() -> {
                isModelRefreshing = false;
                view.stopRefreshing();
            })
            .subscribe(result -> {
                // A result served from file triggers the cached-model notice and is then shown
                // like any other.
                if (result.isFromFile())
                    view.notifyCachedModel();
                onWeatherModelLoaded(result);
            }, this::processError)));
        loadCityCurrents();
    }

    @Override
    public void refresh() {
        view.hideError();
        // Clearing the flag lets checkGeo force one new geo update.
        geoUpdated = false;
        checkGeo();
        view.onRefresh();
    }

    @Override
    protected void onCityLoaded(City city) {
        // The state is reset only when the city differs by Objects.equals, so reloading the same
        // city keeps its model and error.
        if (!Objects.equals(getState().getCity(), city)) {
            setState(new MainState(city));
            view.updateCity();
            cityInfoCityHash = null;
        }
    }

    void loadWeatherModel(long month) {
        // The state must hold a city here, because its id is read without a null check.
        int cityId = getState().getCity().getId();

        // The result is delivered per month through keyWeatherModelLoaded. Failures reach the view
        // as a null model.
        addLastCitySelectionDisposable(collect(repository.getModel(cityId, month)
            .compose(WeatherRequests.getWeatherModelRequest(cityId, month))
            .compose(this::applySchedulers)
            .subscribe(weatherModel -> view.keyWeatherModelLoaded(month, weatherModel),
                throwable -> processKeyWeatherModelError(throwable, month))));
    }

    /**
     * Same as loadWeatherModel but from the server. The month counts as refreshing from
     * subscription until the request ends either way.
     */
    void loadServerWeatherModel(long month) {
        int cityId = getState().getCity().getId();

        addLastCitySelectionDisposable(collect(repository.getServerModel(cityId, month)
            .compose(WeatherRequests.getWeatherModelRequest(cityId, month))
            .compose(this::applySchedulers)
            .doOnSubscribe(disposable -> monthRefreshingDates.put(month, true))
            .doAfterTerminate(() -> {
                monthRefreshingDates.remove(month);
                view.stopRefreshing();
            })
            .subscribe(
                weatherModel -> view.keyWeatherModelLoaded(month, weatherModel),
                throwable -> processKeyWeatherModelError(throwable, month))));
    }


    void addCityClick() {
        view.startSearchScreen();
    }

    void cityItemClick(int cityId, CityWeatherViewModel model, boolean force) {
        // A repeat click on the already selected city is ignored unless force is set.
        if (!force && repository.getSelectedCityId() == cityId) {
            return;
        }
        // Cancels the previous city's loads before the selection changes.
        lastCitySelectionDisposable.clear();
        repository.setSelectedCityId(cityId);
        clearRefreshing();
        view.hideError();
        view.hideLoadingProgress();
        view.setSelectedItem(cityId);
        // If the repository has no city with this id, the state starts with a null city until
        // getSelectedCity resolves it.
        City city = IRepository.Util.getCity(repository, cityId).orElse(null);
        setState(new MainState(city));
        view.updateCity();
        cityInfoCityHash = null;
        // A preset model from the caller is shown right away, before any load.
        if (model != null) {
            view.setCityWeather(model);
        }

        // Works in two stages: first the selected city is resolved while geo-resolving progress
        // shows, then its model loads with its own progress. Both subscriptions join the same
        // selection group.
        addLastCitySelectionDisposable(
            withProgress(getSelectedCity(),
                city2 -> addLastCitySelectionDisposable(withProgress(getWeatherModel(city2.getId()),
                    this::onWeatherModelLoaded, this::processError, view::showLoadingProgress, view::hideLoadingProgress)),
                this::processError,
                () -> {
                    view.showGeoResolving();
                    view.showLoadingProgress();
                },
                view::hideLoadingProgress));
    }

    private void clearRefreshing() {
        isModelRefreshing = false;
        monthRefreshingDates.clear();
        view.stopRefreshing();
    }

    void deleteCityClick(int cityId) {
        // Deleting may make the repository change the selected id. Only when it changes is a new
        // city selected, or the screen emptied when the new id is -1.
        int oldId = repository.getSelectedCityId();
        repository.deleteCity(cityId);
        view.deleteCityItem(cityId);
        int newId = repository.getSelectedCityId();
        if (oldId != newId) {
            if (newId != -1) {
                view.simulateCityItemClick(newId);
            } else {
                showEmptyContent();
            }
        }
    }

    void setGeoEnabled(boolean enabled) {
        // Enabling does not change the setting here. It asks the view for permissions, and
        // geoPermissionsGranted finishes the switch.
        if (enabled) {
            if (!repository.isUseGeo()) {
                view.ensureGeoPermissions();
            }
        } else {
            int cityId = repository.getSelectedCityId();
            repository.setGeoEnabled(false);
            view.changeGeoItemState(false);
            // Turning geo off can move the selection, for example to -1, which clears the drawer
            // selection and empties the screen.
            int newId = repository.getSelectedCityId();
            if (cityId != newId) {
                if (newId == -1) {
                    view.setSelectedItem(-1);
                    showEmptyContent();
                } else {
                    view.simulateCityItemClick(newId);
                }
            }
        }
    }

    @Override
    public void geoPermissionsGranted() {
        int cityId = repository.getSelectedCityId();
        repository.setGeoEnabled(true);
        view.changeGeoItemState(true);
        // If enabling geo moved the selection, a simulated click loads the new city. Otherwise the
        // geo city's current is fetched and applied to both item 999 and the city's own item, with
        // errors ignored.
        int newId = repository.getSelectedCityId();
        if (cityId != newId) {
            view.simulateCityItemClick(newId);
        } else {
            collect(getGeoCity().flatMap(city -> repository.getCityCurrents(Collections.singletonList(city.getId()))
                .compose(WeatherRequests.getCityCurrentsRequest(Collections.singletonList(city.getId())))
                .compose(this::applySchedulers)
                .map(currents -> Pair.make(city, currents.iterator().next())))
                .doOnSuccess(pair -> {
                    view.setItemCityWeather(
                        999,
                        WeatherUtils.createCityWeatherViewModel(pair.getFirst(),
                            pair.getSecond()));
                    view.setItemCityWeather(
                        pair.getFirst().getId(),
                        WeatherUtils.createCityWeatherViewModel(pair.getFirst(),
                            pair.getSecond()));
                }).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer()));
        }
    }

    @Override
    public void geoPermissionsDenied() {
        view.changeGeoItemState(false);
    }

    void addCity(SearchCityViewModel cityViewModel) {
        City city = new City(cityViewModel.getId(), cityViewModel.getName(),
            cityViewModel.getPath(), cityViewModel.getLatitude(), cityViewModel.getLongitude(),
            cityViewModel.getAltitude(), cityViewModel.getTimezone(), cityViewModel.getHash());
        // When addCity returns false no item is added, but the weather and selection below still
        // apply.
        if (repository.addCity(city)) {
            view.addCityItem(cityViewModel.getId(), cityViewModel);
        }
        view.setItemCityWeather(cityViewModel.getId(),
            new CityWeatherViewModel(city.getId(), city.getName(), cityViewModel.getWeather()));
        view.simulateCityItemClick(cityViewModel.getId());
    }

    @Override
    public void checkForOutdatedData() {
        // Does nothing unless a city is selected and present in the state.
        if (repository.getSelectedCityId() == -1 || getState().getCity() == null) {
            return;
        }
        loadCityCurrents();
        updateStateTime();
        // Captured before the async lookup, so checkOutdated runs only if the resolved city is
        // still the one shown when the call began.
        City currentCity = getState().getCity();
        addLastCitySelectionDisposable(collect(
            getSelectedCity()
                .subscribe(city -> {
                    // A failed reload shows the outdated notice instead of an error, and a
                    // successful one hides any error.
                    addLastCitySelectionDisposable(collect(getWeatherModel(city.getId())
                        .doOnSuccess(m -> view.hideError())
                        .subscribe(
                            this::onWeatherModelLoaded,
                            throwable -> view.notifyOutdatedModel())));
                    if (currentCity != null && city.getId() == currentCity.getId()) {
                        view.checkOutdated();
                    }
                }, Functions.emptyConsumer())
        ));
    }

    /**
     * The parameter is a month key and is separate from the startTime field. Only the cached model
     * is read, and the filter lets an emission through only when that model has expired, which
     * then starts loadWeatherModel. No cached model, an unexpired one, or an error does nothing.
     */
    void monthCheckOutdated(long startTime) {
        City city = getState().getCity();
        addLastCitySelectionDisposable(collect(
            repository.getCachedModel(city.getId(), startTime)
                .compose(this::applySchedulers)
                .map(weatherModel -> weatherModel.getValidUntil() < ServiceProvider.getCurrentTime())
                .filter(Boolean::booleanValue)
                .subscribe(reload -> {
                    WeatherApplication.log(MainPresenter.class, "monthCheckOutdated: reloadModel: " + city.getId());
                    loadWeatherModel(startTime);
                }, Functions.emptyConsumer())));
    }

    void locationUpdate(int id) {
        if (!repository.isUseGeo()) {
            return;
        }
        // With 999 selected, for example startTime 10000 and now 12500 give 2500, which is below
        // 4000, so data is checked silently. Later updates only notify the view.
        if (repository.getSelectedCityId() == 999) {
            if (ServiceProvider.getCurrentTime() - startTime < UPDATE_GEO_ON_START_TIMEOUT) {
                checkForOutdatedData();
            } else {
                view.notifyLocationChanged();
            }
        } else {
            collect(repository.getCityCurrents(Collections.singleton(id))
                .compose(WeatherRequests.getCityCurrentsRequest(Collections.singleton(id)))
                .compose(this::applySchedulers)
                .subscribe(
                    result -> {
                        // The last known geo city is expected to be present once geo currents
                        // arrive. Its entry is written to both item 999 and its own id.
                        City fakeCity = repository.getLastKnownGeoCity().get();
                        CityWeatherViewModel viewModel = WeatherUtils.createCityWeatherViewModel(fakeCity,
                            result.iterator().next());
                        view.setItemCityWeather(999, viewModel);
                        view.setItemCityWeather(fakeCity.getId(), viewModel);
                    },
                    Functions.emptyConsumer()));
        }
    }

    @Override
    protected void settingsChanged() {
        view.settingsChanged();
    }

    private void addLastCitySelectionDisposable(Disposable disposable) {
        // The selected id is read at add time. If it differs from the last one seen, every held
        // subscription is disposed before the new one is added.
        int cityId = repository.getSelectedCityId();
        if (cityId != lastCitySelection) {
            lastCitySelection = cityId;
            lastCitySelectionDisposable.clear();
        }
        lastCitySelectionDisposable.add(disposable);
    }

    void checkGeo() {
        // Runs at most once per refresh cycle, and only while geo is on.
        if (!geoUpdated && repository.isUseGeo()) {
            geoUpdated = true;
            repository.forceUpdateGeoCity();
        }
    }

    void syncRefreshing() {
        view.syncRefreshing();
    }

    void syncToolbar() {
        view.syncToolbar();
    }

    void shareSky(String cityName, Bitmap cloud, int width, int height, String path) {
        collect(SkyRenderer.getInstance().getBitmap()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sky -> view.shareSky(cityName, path, sky, cloud, width, height),
                throwable -> WeatherApplication.log(getClass(), "Error getting bitmap", throwable)));
    }

    void share(String cityName, String hash, Bitmap cloud) {
        view.share(cityName, hash, cloud);
    }

    void showLoadingProgress() {
        view.showLoadingProgress();
    }

    void hideLoadingProgress() {
        view.hideLoadingProgress();
    }

    void sendUserCurrentWeather(float temperature,
                                Cloudiness cloudiness,
                                WeatherEvent weatherEvent) {
        WeatherApplication.log(getClass(),
            "User weather: " + temperature + "\t" + cloudiness.name() + "\t" + weatherEvent.name());
        // Sends city id 0 when the state has no city.
        int cityId = getState().getCity() != null ? getState().getCity().getId() : 0;
        collect(
            repository.sendUserCurrentWeather(cityId, temperature, cloudiness, weatherEvent)
                .compose(this::applySchedulers)
                .subscribe(view::showUserCurrentWeatherSendMessage, view::showUserCurrentWeatherSendError)
        );
    }

    @Override
    protected void onNoLocationProvider() {
        // Losing the location provider goes through the same path as the user turning geo off.
        setGeoEnabled(false);
    }

    public void cityInfoUpdated(int[] id, String[] timeZoneId) {
        WeatherApplication.log(getClass(), "cityInfoUpdated: " + Arrays.toString(id) + ", " + Arrays.toString(timeZoneId));
        //check selected city data and update the model
        if (getState().getCity() != null) {
            int cityId = getState().getCity().getId();
            String timezone = getState().getCity().getTimezone();
            // A reload happens if the selected city's id is in id or its time zone is in
            // timeZoneId. For example, with id [5, 7] and city 7 selected, the model reloads.
            if (IntStream.of(id).filter(i -> i == cityId).findFirst().isPresent() ||
                Stream.of(timeZoneId).filter(s -> s.equals(timezone)).findFirst().isPresent()) {
                WeatherApplication.log(getClass(), "cityInfoUpdated updating: " + getState().getCity());
                addLastCitySelectionDisposable(collect(
                    getSelectedCity()
                        .map(City::getId)
                        .flatMap(this::getWeatherModel)
                        .subscribe(this::onWeatherModelLoaded, this::processError)
                ));
            }
        }
        // Every drawer item is then reset to its city name with no weather.
        Stream.of(repository.listCities())
            .forEach(city -> view.updateCityItem(city.getId(), new CityWeatherViewModel(city.getId(), city.getName(), null)));
    }

    public void checkCityInfo() {
        // Runs only after saveCityInfo and while the city is unchanged since then.
        if (cityInfoCityHash != null && getState().getCity() != null) {
            Optional<City> city = IRepository.Util.getCity(repository, getState().getCity().getId());
            if (city.isEmpty()) {
                // Falls back to the last known geo city with the same id when the repository list
                // lacks it.
                city = repository.getLastKnownGeoCity()
                    .filter(c -> c.getId() == getState().getCity().getId());
            }
            if (city.isPresent()) {
                City c = city.get();
                //check city hash and time zone
                if (!c.getHash().equals(cityInfoCityHash) ||
                    !DateTimeZone.forID(getState().getCity().getTimezone()).equals(cityInfoTimeZone)) {
                    WeatherApplication.log(getClass(), "checkCityInfo updating: " + c);
                    addLastCitySelectionDisposable(collect(
                        getSelectedCity()
                            .map(City::getId)
                            .flatMap(this::getWeatherModel)
                            .subscribe(this::onWeatherModelLoaded, this::processError)
                    ));
                }
            }
        }
    }

    public void saveCityInfo() {
        cityInfoCityHash = getState().getCity() != null ? getState().getCity().getHash() : "";
        cityInfoTimeZone = getState().getCity() != null ? DateTimeZone.forID(getState().getCity().getTimezone()) : null;
    }

    public void saveCurrentConsentStatus() {
        consentStatus = repository.getConsentStatus();
    }

    public void checkCurrentConsentStatus() {
        // Notifies the view only when a saved status exists and the repository's status differs
        // from it.
        if (consentStatus != null && repository.getConsentStatus() != consentStatus) {
            view.consentStatusChanged();
        }
    }
}
