/*
 * Base presenter that loads cities, weather models and current conditions from the repository and
 * delivers them on the main thread. Fetches pass through shared-request transformers, so equal
 * calls in flight share one result, then through applySchedulers, which subscribes on io and
 * observes on the main thread. Subscriptions registered with collect go into one
 * CompositeDisposable, which viewDestroyed disposes so callbacks stop after the view is gone.
 * processError maps failures to the view's error displays, and subclasses fill in hooks such as
 * onCityLoaded and onCityCurrentsLoaded.
 */
package com.quarizo.weather.screen;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.CityCurrent;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.NoConnectionException;
import com.quarizo.weather.repository.NoLocationProviderException;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.request.WeatherRequests;
import com.quarizo.weather.util.Pair;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BasePresenter<V extends BaseView> {
	protected final V view;
	protected final IRepository repository;
	private final CompositeDisposable compositeDisposable;

	protected BasePresenter(V view) {
		this.view = view;
		// ServiceProvider must already be initialised; BaseActivity ensures this before it creates
		// the presenter.
		repository = ServiceProvider.getRepository();
		compositeDisposable = new CompositeDisposable();
	}

	void viewDestroyed() {
		// After this, the composite disposes any disposable added to it at once, so late collect
		// calls cannot leak.
		compositeDisposable.dispose();
	}

	protected Single<City> getSelectedCity() {
		return getCity(repository.getSelectedCityId())
				.doOnSuccess(this::onCityLoaded);
	}

	/**
	 * @param weatherCityId city id; 999 means the geolocated city, -1 means no city
	 * @return null for id -1
	 */
	protected Single<City> getCity(int weatherCityId) {
		// 999 and -1 are the sentinel ids. Any other id is looked up in the stored list, and get()
		// on a missing city throws when getCity is called, not on subscribe.
		if (weatherCityId == 999) {
			return getGeoCity();
		} else if (weatherCityId == -1) {
			return null;
		} else {
			Optional<City> selected = IRepository.Util.getCity(repository, weatherCityId);
			return Single.just(selected.get());
		}
	}

	protected void loadCityCurrents() {
		// For a located selection, currents load for every stored city except the located one. If
		// locating fails, exceptId -1 is passed so that no located city narrows the list.
		if (repository.getSelectedCityId() == 999) {
			collect(getGeoCity().subscribe(city -> loadCityCurrents(city.getId()), e -> loadCityCurrents(-1)));
		} else if (repository.getSelectedCityId() != -1) {
			// Loads every stored city except the selected one, plus the located city unless it is
			// the selected one. For example, stored {1,2,3}, selected 2 and located 5 give
			// {1,3,5}. The set drops the duplicate when the located city is already stored.
			if (repository.isUseGeo()) {
				collect(getGeoCity().subscribe(city -> {
					Set<Integer> ids = new HashSet<>(Stream.of(repository.listCities())
							.map(City::getId)
							.filter(id -> id != repository.getSelectedCityId())
							.toList());
					if (city.getId() != repository.getSelectedCityId()) {
						ids.add(city.getId());
					}
					loadCityCurrents(ids);
				}, e -> loadCityCurrents(repository.getSelectedCityId())));
			} else {
				loadCityCurrents(repository.getSelectedCityId());
			}
		}
	}

	protected Single<City> getGeoCity() {
		Single<City> geoCityFetcher = repository.getGeoCity();
		// A SingleJust already holds its value, so it is returned without the shared-request and
		// scheduler wrapping.
		if (geoCityFetcher instanceof SingleJust) {
			return geoCityFetcher;
		} else {
			return geoCityFetcher.compose(WeatherRequests.getGeoCityRequest())
					.compose(this::applySchedulers);
		}
	}

	protected Single<WeatherModel> getWeatherModel(int weatherCityId) {
		return repository.getModel(weatherCityId)
				.compose(WeatherRequests.getWeatherModelRequest(weatherCityId))
				.compose(this::applySchedulers);
	}

	protected Single<WeatherModel> getServerWeatherModel(int weatherCityId) {
		// Uses the same request key as getWeatherModel, so a server fetch made while a repository
		// fetch for that city is pending receives the pending result.
		return repository.getServerModel(weatherCityId)
				.compose(WeatherRequests.getWeatherModelRequest(weatherCityId))
				.compose(this::applySchedulers);
	}

	protected void onCityLoaded(City city) {
		// empty by default
	}

	/**
	 * Loads currents for every stored city whose id differs from exceptId.
	 */
	private void loadCityCurrents(int exceptId) {
		loadCityCurrents(Stream.of(repository.listCities())
				.map(City::getId)
				.filter(id -> id != exceptId)
				.toList());
	}

	private void loadCityCurrents(Collection<Integer> ids) {
		// An empty id set skips the fetch entirely, and fetch errors are swallowed by the empty
		// consumer.
		if (!ids.isEmpty()) {
			collect(repository.getCityCurrents(ids)
					.compose(WeatherRequests.getCityCurrentsRequest(ids))
					.compose(this::applySchedulers)
					.subscribe(this::onCityCurrentsLoaded, Functions.emptyConsumer()));
		}
	}

	protected void onCityCurrentsLoaded(Collection<CityCurrent> cityCurrents) {
		// empty by default
	}

	protected void onNoLocationProvider() {
		// empty by default
	}

	public void processError(Throwable throwable) {
		WeatherApplication.log(getClass(), "processError", throwable);

		if (throwable instanceof NoConnectionException) {
			view.showNoConnectionError();
		} else if (throwable instanceof NoLocationProviderException) {
			view.showNoLocationProviderError();
			onNoLocationProvider();
		} else {
			view.showError();
		}
	}

	protected Disposable collect(Disposable disposable) {
		compositeDisposable.add(disposable);
		return disposable;
	}

	protected <T> SingleSource<T> applySchedulers(Single<T> single) {
		return single.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	protected CompletableSource applySchedulers(Completable completable) {
		return completable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Shows progress only when the result takes longer than 250 ms, hides it before delivering,
	 * and runs onError after hiding progress if it was shown.
	 */
	protected <T> Disposable withProgress(Single<T> single, Consumer<T> onResult,
										  io.reactivex.functions.Consumer<Throwable> onError,
										  Runnable onShowProgress, Runnable onHideProgress) {
		// Records whether onShowProgress ran, so hide is only called to match a show; a mutable
		// holder because the lambdas capture only effectively final locals.
		AtomicBoolean showingProgress = new AtomicBoolean();
		// The first stream emits false at once and true after 250 ms; the second emits empty at
		// once and then the result. With a result at 100 ms, (false, empty) is filtered and
		// (false, result) delivers without progress. With a result at 600 ms, (true, empty) shows
		// progress at 250 ms, then (true, result) hides it and delivers. takeUntil ends the stream
		// after the first pair holding a result.
		return collect(Observable.combineLatest(
				Single.just(false)
						.mergeWith(Single.just(true)
								.delay(250, TimeUnit.MILLISECONDS))
						.toObservable(),
				Single.just(Optional.<T>empty())
						.mergeWith(single.map(Optional::of))
						.toObservable(), Pair::new)
				.filter(pair -> pair.getFirst() || pair.getSecond().isPresent())
				.takeUntil((Pair<Boolean, Optional<T>> pair) -> pair.getSecond().isPresent())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(pair -> {
					if (pair.getFirst() && !pair.getSecond().isPresent()) {
						showingProgress.set(true);
						onShowProgress.run();
					} else {
						if (showingProgress.get()) {
							onHideProgress.run();
						}
						onResult.accept(pair.getSecond().get());
					}
				}, e -> {
					if (showingProgress.get()) {
						onHideProgress.run();
					}
					onError.accept(e);
				}));
	}

	public abstract void refresh();
}
