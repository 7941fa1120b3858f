/*
 * Loads recent cities and paged search results for `SearchView`. An empty query shows recent
 * cities and then fills their current weather by city id; other text starts a repository search
 * whose pages chain through the `afterDoc`/`afterScore` cursor returned by each result.
 * `lastSearchDisposable` keeps one running search, so a new query or page cancels the previous
 * one. `searchInProgress` stops `loadMore` from starting while a request is active.
 */
package com.quarizo.weather.screen.search;

import android.util.SparseArray;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.CityCurrent;
import com.quarizo.weather.model.SearchCity;
import com.quarizo.weather.model.SearchResult;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.request.WeatherRequests;
import com.quarizo.weather.screen.BasePresenter;
import com.quarizo.weather.vm.SearchCityViewModel;
import com.quarizo.weather.vm.WeatherUtils;
import com.quarizo.weather.vm.WeatherViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.List;

class SearchPresenter extends BasePresenter<SearchView> {
    private boolean searchInProgress;
    /**
     * Holds the latest search so it can be disposed before the next one starts.
     */
    private Optional<Disposable> lastSearchDisposable = Optional.empty();

    /**
     * Id of the last known location city, or null if none, passed with every search.
     */
    private Integer queryGeoCityId;

    /**
     * Paging cursor copied from each result and sent by `loadMore` to fetch the page after it.
     */
    private int afterDoc;
    private float afterScore;

    SearchPresenter(SearchView view) {
        super(view);
    }

    @Override
    public void refresh() {
        view.simulateQueryChanged();
    }

    public void init() {
        repository.getLastKnownGeoCity().executeIfPresent(city -> queryGeoCityId = city.getId());
        fillRecents();
    }

    /**
     * Does nothing when there are no recents. Otherwise it shows the cities at once, then fetches
     * their current weather and gathers it into a `SparseArray` keyed by city id. The night flag
     * is computed with a single timestamp taken before the request. Errors go to an empty
     * consumer, so the recents simply stay without weather.
     */
    private void fillRecents() {
        List<City> cities = repository.listRecentCities();
        if (cities.isEmpty()) {
            return;
        }

        view.addRecentCities(convertCities(cities));
        List<Integer> ids = Stream.of(cities)
                .map(City::getId)
                .toList();
        long currentTime = ServiceProvider.getCurrentTime();
        collect(repository.getCityCurrents(ids)
                .compose(WeatherRequests.getCityCurrentsRequest(ids))
                .compose(this::applySchedulers)
                .flattenAsObservable(list -> list)
                .collect(SparseArray<WeatherViewModel>::new, (arr, currentCity) -> arr.put(currentCity.getCityId(),
                        convert(IRepository.Util.getCity(repository, currentCity.getCityId()).get(), currentCity, currentTime)))
                .subscribe(view::setRecentCityCurrent, Functions.emptyConsumer()));
    }

    /**
     * Clears the error and the list, then cancels any pending search. Null cursor values start
     * from the first page, and the progress indicator is shown only for this first-page search.
     */
    public void queryChanged(String query) {
        view.hideError();
        view.clear();

        lastSearchDisposable.executeIfPresent(Disposable::dispose);
        if (query.isEmpty()) {
            fillRecents();
        } else {
            lastSearchDisposable = Optional.of(collect(repository.search(query, null, null, queryGeoCityId)
                    .compose(this::applySchedulers)
                    .doOnSubscribe(disposable -> {
                        searchInProgress = true;
                        view.showProgress();
                    })
                    .doFinally(() -> {
                        searchInProgress = false;
                        view.hideProgress();
                    })
                    .subscribe(this::processResult, this::processError)));
        }
    }

    /**
     * No progress indicator here, because the adapter's trailing progress row already signals
     * loading.
     */
    public void loadMore(String query) {
        if (searchInProgress) {
            return;
        }

        lastSearchDisposable.executeIfPresent(Disposable::dispose);
        lastSearchDisposable = Optional.of(collect(repository.search(query, afterDoc, afterScore, queryGeoCityId)
                .compose(this::applySchedulers)
                .doOnSubscribe(disposable -> {
                    searchInProgress = true;
                })
                .doAfterTerminate(() -> {
                    searchInProgress = false;
                })
                .subscribe(this::processResult, this::processError)));
    }

    List<SearchCityViewModel> convertCities(List<City> result) {
        return Stream.of(result)
                .<SearchCityViewModel>map(item -> new SearchCityViewModel(item.getId(), item.getName(), item.getPath(), item.getLatitude(), item.getLongitude(),
                        item.getAltitude(), item.getTimezone(), item.getHash()))
                .toList();
    }

    List<SearchCityViewModel> convertSearchCities(List<SearchCity> result) {
        long currentTime = ServiceProvider.getCurrentTime();
        return Stream.of(result)
                .<SearchCityViewModel>map(item -> new SearchCityViewModel(item.getCity().getId(), item.getCity().getName(),
                        item.getCity().getPath(),
                        convert(item.getCity(), item.getCurrent(), currentTime),
                        item.getCity().getLatitude(), item.getCity().getLongitude(),
                        item.getCity().getAltitude(), item.getCity().getTimezone(), item.getCity().getHash()))
                .toList();
    }

    /**
     * The night flag is derived from the city and the given time, so all rows converted together
     * share one timestamp.
     */
    WeatherViewModel convert(City city, CityCurrent current, long currentTime) {
        return new WeatherViewModel(current.getTemperature(), current.getCloudiness(), current.getEvent(),
                WeatherUtils.isNight(city, currentTime));
    }

    /**
     * Stores the cursor for the next `loadMore` before appending, and passes the total so the
     * adapter knows whether more pages remain.
     */
    private void processResult(SearchResult result) {
        afterDoc = result.getAfterDoc();
        afterScore = result.getAfterScore();
        view.addCities(result.getTotal(), convertSearchCities(result.getCities()));
    }
}
