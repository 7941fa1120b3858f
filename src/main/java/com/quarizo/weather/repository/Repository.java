/*
 * Keeps the weather app's settings, city lists, widget configurations and cached weather data, and
 * fetches missing data from the server returned by ServiceProvider. Cities, widgets and geo
 * results are stored in SharedPreferences as newline-joined strings parsed back on each read,
 * while weather models are stored as raw bytes in files named by prefix and city id. Model reads
 * try a fresh cached file first, then the server, then a cached file up to one week old, and
 * writes and cleanup of those files share one lock. Geo location resolves through RxLocation
 * geocoding and a server call, and results are saved as the last known geo city. The constructor
 * installs the time zone provider for Joda-Time and writes default units before any other call.
 */
package com.quarizo.weather.repository;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.annimon.stream.Collectors;
import com.annimon.stream.IntPair;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.IntFunction;
import com.annimon.stream.function.Predicate;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.CitiesInfo;
import com.quarizo.weather.model.CitiesInfoRequest;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.CityCurrent;
import com.quarizo.weather.model.Cloudiness;
import com.quarizo.weather.model.IValidUntil;
import com.quarizo.weather.model.LocationInfoRequest;
import com.quarizo.weather.model.SearchResult;
import com.quarizo.weather.model.WeatherEvent;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.nw.LocationService;
import com.quarizo.weather.nw.LocationUpdatesService;
import com.quarizo.weather.nw.ModelsUpdaterService;
import com.quarizo.weather.nw.NWHelper;
import com.quarizo.weather.nw.WidgetType;
import com.quarizo.weather.util.Pair;
import com.patloew.rxlocation.RxLocation;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;
import org.joda.time.DateTimeZone;

import static com.quarizo.weather.WeatherApplication.format;
import static com.quarizo.weather.WeatherApplication.log;
import static java.lang.System.arraycopy;

/**
 * Implements IRepository on top of one SharedPreferences instance, the app files directory and an
 * in-memory cache of city currents.
 */
class Repository implements IRepository {

	/**
	 * Stored default for unit preferences, read back as index 0 of each unit enum.
	 */
	private static final String ZERO = "0";
	/**
	 * City id that stands for the geo-located city in the selected-city preference; -1 there means
	 * no city is selected.
	 */
	private static final int GEO_CITY_ID = 999;
	/**
	 * File prefix for whole models keyed by city id, such as "m_42".
	 */
	private static final String MODEL_FILE_PREFIX = "m_";
	/**
	 * File prefix for partial model downloads, named city id, underscore, part index.
	 */
	private static final String MODEL_PART_FILE_PREFIX = "mp_";
	/**
	 * File prefix for models keyed by city id and a long key.
	 */
	private static final String MODEL_KEY_FILE_PREFIX = "mm_";
	private static final String CITIES_PROPERTY = "cities";
	private static final String RECENT_CITIES_PROPERTY = "recent_cities";
	private static final String SELECTED_CITY_ID_PROPERTY = "selected_city_id";
	private static final String USE_GEO_PROPERTY = "use_geo";
	private static final String LANG_PROPERTY = "lang";
	private static final String WIDGETS_PROPERTY = "widgets";
	/**
	 * Joins the fields of serialized cities and widgets; fields must therefore not contain a
	 * newline.
	 */
	private static final String SEPARATOR = "\n";
	private static final String ACCEPTED_PROPERTY = "accepted";
	private static final String LAST_KNOWN_GEO_PROPERTY = "last_known_geo";
	private static final String LAST_KNOWN_REQUEST_PROPERTY = "last_known_request";
	private static final String SUBSCRIBED_CITIES_PROPERTY = "subscribed_cities";
	private static final String TO_SUBSCRIBE_CITIES_PROPERTY = "to_subscribe_cities";
	private static final String LOG_ENABLED_PROPERTY = "log_enabled";
	private static final String SERVER_TIME_DELTA_PROPERTY = "server_time_delta";
	private static final String SHOW_BANNER_PROPERTY = "show_banner";
	private static final String HOURS_CHART_LAYOUT_PROPERTY = "hours_chart_layout";
	private static final String HOURS_MONTH_CALENDAR_PROPERTY = "hours_month_calendar";
	private static final String MIN_DRAW_TIME_PROPERTY_BASE = "min_draw_time_";
	private static final String CONSENT_STATUS_PROPERTY = "consent_status";

	/**
	 * Guards model file reads, writes and cleanup so a reader never sees a half-written file.
	 */
	private final Object lock = new Object();
	private SharedPreferences preferences;
	private File cacheDir;
	private Context context;
	private TimeZoneProvider timeZoneProvider;
	/**
	 * Requests a single location update; used both for the settings check and for the location
	 * stream.
	 */
	private final LocationRequest singleLocationRequest = LocationRequest.create().setNumUpdates(1);
	private RxLocation rxLocation;
	/**
	 * Holds the running background geo update so forceUpdateGeoCity does not start a second one
	 * while it is active.
	 */
	private Optional<Disposable> geoResolvingDisposable;
	private String language;
	/**
	 * Preference key suffixed with the device's Android id, built in the constructor.
	 */
	private String minDrawTimeProperty;

	/**
	 * Reads preferences, installs the time zone provider and writes default units; the unit
	 * defaults are written only for keys not yet present, so user choices survive restarts.
	 */
	Repository(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		cacheDir = context.getFilesDir();
		rxLocation = new RxLocation(context);
		timeZoneProvider = new TimeZoneProvider(context, this, preferences);
		// Replaces Joda-Time's process-wide zone provider, so every zone lookup from now on goes
		// through timeZoneProvider.
		DateTimeZone.setProvider(timeZoneProvider);
		this.context = context.getApplicationContext();
		geoResolvingDisposable = Optional.empty();

		Locale locale = getLocale(context);
		String iso3Country;
		try {
			iso3Country = locale.getISO3Country();
		} catch (MissingResourceException e) {
			WeatherApplication.log(getClass(), "Missing country code for " + locale, e);
			// An empty code matches no case in isAmericanUnits, so metric defaults are used.
			iso3Country = ""; // country is missing in locale
		}
		// For example, a USA locale stores the ordinal of FAHRENHEIT for temperature, while any
		// other country stores "0".
		boolean americanUnits = isAmericanUnits(iso3Country);
		setDefaultUnit(americanUnits, R.string.pref_temp, TemperatureUnit.FAHRENHEIT);
		setDefaultUnit(americanUnits, R.string.pref_pres, PressureUnit.PSI);
		setDefaultUnit(americanUnits, R.string.pref_wind, WindSpeedUnit.MILLIS_PER_HOUR);
		setDefaultUnit(americanUnits, R.string.pref_prec, PrecipitationUnit.INCH);
		updateLanguage();

		// Makes the minimum draw time key differ per device, e.g. "min_draw_time_" plus the id
		// string.
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		minDrawTimeProperty = MIN_DRAW_TIME_PROPERTY_BASE + androidId;
	}

	/**
	 * On API 24 and later the first entry of the locale list is taken; earlier versions expose a
	 * single locale.
	 */
	private Locale getLocale(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return context.getResources().getConfiguration().getLocales().get(0);
		} else {
			//noinspection deprecation
			return context.getResources().getConfiguration().locale;
		}
	}

	@Override
	public void updateLanguage() {
		language = getLocale(context).getLanguage();
	}

	@Override
	public boolean checkForUnchangedLanguage() {
		if (preferences.getString(LANG_PROPERTY, "ru").equals(language))
			return true;
		else {
			preferences.edit().putString(LANG_PROPERTY, language).apply();
			return false;
		}
	}

	/**
	 * Stores the enum ordinal as a string because getPrefUnit parses it back with Integer.parseInt
	 * and indexes the VALUES array.
	 */
	private <U extends Enum<U>> void setDefaultUnit(boolean americanUnits, int prefResId, U unit) {
		String prefId = context.getString(prefResId);
		if (!preferences.contains(prefId)) {
			String value = americanUnits ? String.valueOf(unit.ordinal()) : ZERO;
			preferences.edit().putString(prefId, value).apply();
		}
	}

	private boolean isAmericanUnits(String country) {
		switch (country) {
			case "BHS": // Bahamas
			case "PLW": // Palau
			case "BLZ": // Belize
			case "CYM": // Cayman Islands
			case "USA": // USA
				return true;
			default:
				return false;
		}
	}

	@Override
	public boolean isAccepted() {
		if (!preferences.contains(ACCEPTED_PROPERTY) && preferences.getAll().size() > 4)
			onAccept(); // migration support
		return preferences.getBoolean(ACCEPTED_PROPERTY, false);
	}

	@Override
	public void onAccept() {
		preferences.edit().putBoolean(ACCEPTED_PROPERTY, true).apply();
	}

	@Override
	public boolean isUseGeo() {
		return preferences.getBoolean(USE_GEO_PROPERTY, true);
	}

	@Override
	public void setGeoEnabled(boolean isOn) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(USE_GEO_PROPERTY, isOn);
		if (isOn) {
			// restore selected city to geo if none selected
			if (getSelectedCityId() == -1)
				editor.putInt(SELECTED_CITY_ID_PROPERTY, GEO_CITY_ID);
		} else {
			// if geo is removed, choose another selected city from list
			if (getSelectedCityId() == GEO_CITY_ID) {
				List<City> cities = listCities();
				editor.putInt(SELECTED_CITY_ID_PROPERTY, !cities.isEmpty() ? cities.get(0).getId() : -1);
			}
		}
		editor.apply();
	}

	@Override
	public int getSelectedCityId() {
		return preferences.getInt(SELECTED_CITY_ID_PROPERTY, GEO_CITY_ID);
	}

	@Override
	public void setSelectedCityId(int cityId) {
		preferences.edit().putInt(SELECTED_CITY_ID_PROPERTY, cityId).apply();
	}

	@Override
	public List<City> listCities() {
		return Stream.of(getStringSet(CITIES_PROPERTY))
				.map(this::parseCity)
				.sortBy(Pair::getFirst)
				.map(Pair::getSecond)
				.toList();
	}

	@Override
	public boolean addCity(City city) {
		// Runs before the city is stored so its time zone is known to the provider.
		timeZoneProvider.check(city, language);

		SharedPreferences.Editor editor = preferences.edit();
		boolean wasAdded = !isInCities(city);
		if (wasAdded) {
			editor.putStringSet(CITIES_PROPERTY, Stream.concat(
					Stream.of(getStringSet(CITIES_PROPERTY)),
					Stream.of(serializeCity(Pair.make(currentTime(), city)))
			).collect(Collectors.toSet()));
		}
		editor.putInt(SELECTED_CITY_ID_PROPERTY, city.getId());
		editor.putStringSet(RECENT_CITIES_PROPERTY, Stream.of(getStringSet(RECENT_CITIES_PROPERTY))
				.map(this::parseCity)
				.filter(pair -> pair.getSecond().getId() != city.getId())
				.map(this::serializeCity)
				.collect(Collectors.toSet()));
		editor.apply();
		return wasAdded;
	}

	private boolean isInCities(City city) {
		return isInCities(city, listCities());
	}

	private boolean isInRecentCities(final City city) {
		return isInCities(city, listRecentCities());
	}

	/**
	 * Matches only by city id, not by other fields, so an updated copy of a stored city counts as
	 * present.
	 */
	private boolean isInCities(final City city, final List<City> list) {
		return Stream.of(list).filter(item -> item.getId() == city.getId()).findFirst().isPresent();
	}

	@Override
	public void addRecentCity(City city) {
		timeZoneProvider.check(city, language);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putStringSet(RECENT_CITIES_PROPERTY, Stream.concat(
				Stream.of(getStringSet(RECENT_CITIES_PROPERTY)),
				Stream.of(serializeCity(Pair.make(currentTime(), city)))
		).collect(Collectors.toSet()));
		editor.apply();
	}

	@Override
	public void deleteCity(int cityId) {
		List<City> cities = listCities();
		int deletedCityIndex = Stream.of(cities)
				.findIndexed((index, city) -> city.getId() == cityId)
				.map(IntPair::getFirst)
				.orElse(-1);
		if (deletedCityIndex != -1) {
			SharedPreferences.Editor editor = preferences.edit();
			// If the deleted city was selected, selection moves to the next city, else the
			// previous one, else geo if enabled, else -1; with cities [A, B, C] and C selected and
			// deleted, B becomes selected.
			if (getSelectedCityId() == cityId) {
				int newSelectedCityId;
				int nextCityIndex = deletedCityIndex + 1;
				if (nextCityIndex < cities.size())
					newSelectedCityId = cities.get(nextCityIndex).getId();
				else {
					int prevCityIndex = deletedCityIndex - 1;
					if (prevCityIndex >= 0)
						newSelectedCityId = cities.get(prevCityIndex).getId();
					else if (isUseGeo()) {
						newSelectedCityId = GEO_CITY_ID;
					} else
						newSelectedCityId = -1;
				}
				editor.putInt(SELECTED_CITY_ID_PROPERTY, newSelectedCityId);
			}
			editor.putStringSet(CITIES_PROPERTY, Stream.of(getStringSet(CITIES_PROPERTY))
					.map(this::parseCity)
					.filter(pair -> pair.getSecond().getId() != cityId)
					.map(this::serializeCity)
					.collect(Collectors.toSet()));
			editor.putStringSet(RECENT_CITIES_PROPERTY, Stream.concat(
					Stream.of(getStringSet(RECENT_CITIES_PROPERTY)),
					Stream.of(serializeCity(Pair.make(currentTime(), cities.get(deletedCityIndex))))
			).collect(Collectors.toSet()));
			editor.apply();
		}
	}

	@Override
	public List<City> listRecentCities() {
		return Stream.concat(
				Stream.of(getStringSet(CITIES_PROPERTY)),
				Stream.of(getStringSet(RECENT_CITIES_PROPERTY)))
				.map(this::parseCity)
				.sortBy(pair -> pair.getSecond().getName() + pair.getSecond().getPath())
				.map(Pair::getSecond)
				.toList();
	}

	private Set<String> getStringSet(String prefId) {
		return preferences.getStringSet(prefId, Collections.emptySet());
	}

	/**
	 * Expects fields time, id, name, path, latitude, longitude, altitude, timezone and optionally
	 * hash; an entry of eight fields gets an empty hash.
	 */
	private Pair<Long, City> parseCity(String s) {
		//noinspection ConstantConditions
		String[] split = s.split(SEPARATOR, -1);
		return Pair.make(Long.parseLong(split[0]), new City(
				Integer.parseInt(split[1]), split[2], split[3], Double.parseDouble(split[4]),
				Double.parseDouble(split[5]), Double.parseDouble(split[6]), split[7], split.length > 8 ? split[8] : "")
		);
	}

	/**
	 * Writes the fields in the order parseCity reads them, with the pair's time first.
	 */
	private String serializeCity(Pair<Long, City> pair) {
		City city = pair.getSecond();
		return pair.getFirst() + SEPARATOR + city.getId() + SEPARATOR + city.getRealName() + SEPARATOR + city.getPath() + SEPARATOR +
				city.getLatitude() + SEPARATOR + city.getLongitude() + SEPARATOR + city.getAltitude() + SEPARATOR +
				city.getTimezone() + SEPARATOR + city.getHash();
	}

	@Override
	public Single<WeatherModel> getModel(int cityId) {
		return getCachedModel(cityId, null, false)
				.onErrorResumeNext(getServerModelInt(cityId, true, true))
				.onErrorResumeNext(throwable -> getCachedModel(cityId, throwable, true));
	}

	@Override
	public Single<WeatherModel> getCachedModel(int cityId) {
		return getCachedModel(cityId, null, true);
	}

	@Override
	public Single<WeatherModel> getCachedModel(int cityId, long key) {
		return getCachedKeyModel(cityId, key, null, true);
	}

	@Override
	public Single<WeatherModel> getServerModel(int cityId) {
		return getServerModelInt(cityId, true, true)
				.onErrorResumeNext(throwable -> getCachedModel(cityId, throwable, true));
	}

	@Override
	public Single<WeatherModel> getServerModel(int cityId, long key) {
		return getServerKeyModelInt(cityId, key)
				.onErrorResumeNext(throwable -> getCachedKeyModel(cityId, key, throwable, true));
	}

	@Override
	public Single<Boolean> updateServerModel(int cityId, boolean updateAllModels) {
		return getServerModelInt(cityId, false, updateAllModels)
				.map(model -> true)
				.onErrorReturnItem(false);
	}

	@Override
	public Single<WeatherModel> getModel(int cityId, long key) {
		return getCachedKeyModel(cityId, key, null, false)
				.onErrorResumeNext(getServerKeyModelInt(cityId, key))
				.onErrorResumeNext(throwable -> getCachedKeyModel(cityId, key, throwable, true));
	}

	@Override
	public void clearOutdatedData() {
		// Holds the lock so no model is read or written while files are being deleted.
		synchronized (lock) {
			clearOutdatedData(MODEL_FILE_PREFIX, WeatherModel::new);
			clearOutdatedData(MODEL_KEY_FILE_PREFIX, WeatherModel::new);
			// Part files start with their key as a long, and a part whose key lies more than six
			// hours before now is deleted; a part too short to read a long is deleted as well.
			clearOutdatedDataPred(MODEL_PART_FILE_PREFIX, data -> {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
				try {
					long key = in.readLong();
					long validUntil = key;
					return validUntil < currentTime() - 6 * 60 * 60 * 1000; // 6 hours
				} catch (IOException ignore) {
				}
				return true;
			});
			// Every file with these two prefixes is deleted regardless of content.
			clearOutdatedDataPred("mk_", data -> true);
			clearOutdatedDataPred("ms_", data -> true);
		}
	}

	@Override
	public Single<CitiesInfo> updateCitiesInfoRequest() {
		Map<Integer, String> hashes = new HashMap<>();
		Map<String, String> timezones = new HashMap<>();
		Stream.concat(Stream.concat(Stream.of(listCities()), getLastKnownGeoCity().stream()), Stream.of(
				listRecentCities())
		).forEach(city -> {
			// Keyed by id, so a city present in several lists is sent once.
			hashes.put(city.getId(), city.getHash());
			timezones.put(city.getTimezone(), timeZoneProvider.getZoneHash(city.getTimezone()));
		});
		if (hashes.isEmpty())
			return Single.just(new CitiesInfo(Collections.emptyList(), Collections.emptyMap()));
		return ServiceProvider.getServer().getCitiesInfo(new CitiesInfoRequest(hashes, timezones, language,
				Util.getWidgetCityIds(this)));
	}

	@Override
	public void updateCitiesInfo(CitiesInfo citiesInfo) {
		WeatherApplication.log(getClass(), "updateCitiesInfo: " + citiesInfo);
		// Updated zones and cities are computed first, and a notification is sent only if either
		// array is non-empty.
		sendCityInfoUpdateNotification(timeZoneProvider.updateZones(citiesInfo), updateCities(citiesInfo));
	}

	void sendZonesNotification(String[] zoneNames) {
		sendCityInfoUpdateNotification(zoneNames, new int[0]);
	}

	private void sendCityInfoUpdateNotification(String[] zoneNames, int[] updatedCities) {
		if (zoneNames.length > 0 || updatedCities.length > 0) {
			// Passes -1 as the city id before the broadcast that carries the updated zone names
			// and city ids.
			NWHelper.update(context, -1);
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_UPDATE_CITY_INFO")
					.putExtra("ACTION_UPDATE_CITY_INFO_ZONE_IDS", zoneNames)
					.putExtra("ACTION_UPDATE_CITY_INFO_CITY_IDS", updatedCities));
		}
	}

	/**
	 * Replaces each returned city wherever it is stored: in the main list, else in the recent
	 * list, and also as the last known geo city when the ids match. Every returned id is reported,
	 * even if the city was stored nowhere.
	 */
	private int[] updateCities(CitiesInfo citiesInfo) {
		int[] updatedCities = new int[citiesInfo.getCities().size()];
		int i = 0;
		for (City city : citiesInfo.getCities()) {
			if (isInCities(city))
				updateCitiesProperties(CITIES_PROPERTY, city);
			else if (isInRecentCities(city))
				updateCitiesProperties(RECENT_CITIES_PROPERTY, city);
			Optional<City> lastKnownCity = getLastKnownGeoCity();
			if (lastKnownCity.filter(c -> c.getId() == city.getId()).isPresent())
				saveLastKnownGeoCity(city);
			updatedCities[i++] = city.getId();
		}
		return updatedCities;
	}

	private void updateCitiesProperties(String prefId, final City city) {
		// Keeps each entry's original time and swaps only the city whose id matches.
		preferences.edit().putStringSet(prefId, Stream.of(getStringSet(prefId))
				.map(this::parseCity)
				.map(pair -> pair.getSecond().getId() == city.getId() ? Pair.make(pair.getFirst(), city) : pair)
				.map(this::serializeCity)
				.collect(Collectors.toSet())).apply();
	}

	private <T extends IValidUntil> void clearOutdatedData(String prefix, Function<byte[], T> factory) {
		// A model is deleted once its validity ended more than one week ago; the long literal
		// keeps the product from overflowing int.
		clearOutdatedDataPred(prefix, data -> factory.apply(data).getValidUntil() < currentTime() - 7 * 24 * 60 * 60 * 1000L);
	}

	private void clearOutdatedDataPred(String prefix, Predicate<byte[]> pred) {
		// listFiles may return null, which yields an empty stream instead of a failure.
		Optional.ofNullable(cacheDir.listFiles()).stream()
				.flatMap(Stream::of)
				.filter(file -> file.getName().startsWith(prefix))
				.filter(file -> {
					try {
						byte[] data = FileUtils.readFileToByteArray(file);
						return pred.test(data);
					} catch (Throwable e) {
						// A file that cannot be read or parsed is deleted as if outdated.
						return true;
					}
				})
				.forEach(File::delete);
	}

	@Override
	public Optional<NotificationInfo> getNotificationInfo() {
		int cityId = getNotificationCityId();
		// Notification info exists only when the notification preference is on and a notification
		// city has been set.
		if (preferences.getBoolean(context.getString(R.string.pref_notifications), false) && cityId != -1)
			return Optional.of(new NotificationInfo(cityId));
		return Optional.empty();
	}

	@Override
	public boolean isExpandedNotificationOn() {
		return preferences.getBoolean(context.getString(R.string.pref_expanded_notification), false);
	}

	@Override
	public void setExpandedNotification(boolean isOn) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(context.getString(R.string.pref_expanded_notification), isOn);
		editor.apply();
	}

	@Override
	public void setNotificationDisable() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(context.getString(R.string.pref_notifications), false);
		editor.apply();
	}

	@Override
	public void setNotificationCityId(int cityId) {
		preferences.edit().putInt(context.getString(R.string.pref_notification_city_id), cityId).apply();
	}

	@Override
	public int getNotificationCityId() {
		return preferences.getInt(context.getString(R.string.pref_notification_city_id), -1);
	}

	@Override
	public Optional<WidgetInfo> getWidgetInfo(int widgetId) {
		// Widgets are stored as a set of strings, so the lookup parses every entry and returns the
		// first with the requested id.
		return Stream.of(getStringSet(WIDGETS_PROPERTY))
				.map(this::parseWidget)
				.filter(info -> info.getWidgetId() == widgetId)
				.findFirst();
	}

	@Override
	public Collection<WidgetInfo> getWidgetInfos() {
		return Stream.of(getStringSet(WIDGETS_PROPERTY))
				.map(this::parseWidget)
				.sortBy(WidgetInfo::getWidgetId)
				.toList();
	}

	/**
	 * Older entries may have six, seven or eight fields: field six defaults to false when missing,
	 * and fields seven and eight default to true unless all nine fields are present. A six-field
	 * entry gives false, true, true.
	 */
	private WidgetInfo parseWidget(String s) {
		//noinspection ConstantConditions
		String[] split = s.split(SEPARATOR, -1);
		return new WidgetInfo(Integer.parseInt(split[0]), Integer.parseInt(split[1]), WidgetType.valueOf(split[2]),
				Boolean.parseBoolean(split[3]), Boolean.parseBoolean(split[4]), Integer.parseInt(split[5]),
				split.length > 6 && Boolean.parseBoolean(split[6]), split.length < 9 || Boolean.parseBoolean(split[7]),
				split.length < 9 || Boolean.parseBoolean(split[8]));
	}

	@Override
	public void saveWidget(WidgetInfo widgetInfo) {
		// Replaces any entry with the same widget id, so each widget id appears at most once.
		preferences.edit().putStringSet(WIDGETS_PROPERTY, Stream.concat(Stream.of(getStringSet(WIDGETS_PROPERTY))
				.map(this::parseWidget)
				.filter(info -> info.getWidgetId() != widgetInfo.getWidgetId()), Stream.of(widgetInfo))
				.map(this::serializeWidget)
				.collect(Collectors.toSet())).apply();
	}

	/**
	 * Writes nine fields in the order parseWidget reads them.
	 */
	private String serializeWidget(WidgetInfo i) {
		return i.getWidgetId() + SEPARATOR + i.getCityId() + SEPARATOR + i.getType().name() + SEPARATOR +
				i.isLight() + SEPARATOR + i.isBwIcons() + SEPARATOR + i.getOpacity() + SEPARATOR +
				i.isRefreshIcon() + SEPARATOR + i.isSettingsIcon() + SEPARATOR + i.isUpdateTime();
	}

	@Override
	public void deleteWidget(int widgetId) {
		preferences.edit().putStringSet(WIDGETS_PROPERTY, Stream.of(getStringSet(WIDGETS_PROPERTY))
				.map(this::parseWidget)
				.filter(info -> info.getWidgetId() != widgetId)
				.map(this::serializeWidget)
				.collect(Collectors.toSet())).apply();
	}

	@Override
	public TemperatureUnit getTemperatureUnit() {
		return getPrefUnit(TemperatureUnit.VALUES, R.string.pref_temp);
	}

	@Override
	public PressureUnit getPressureUnit() {
		return getPrefUnit(PressureUnit.VALUES, R.string.pref_pres);
	}

	@Override
	public WindSpeedUnit getWindSpeedUnit() {
		return getPrefUnit(WindSpeedUnit.VALUES, R.string.pref_wind);
	}

	@Override
	public PrecipitationUnit getPrecipitationUnit() {
		return getPrefUnit(PrecipitationUnit.VALUES, R.string.pref_prec);
	}

	/**
	 * Parses the stored ordinal and uses it as an index into values; with a null context the first
	 * value is returned.
	 */
	private <U extends Enum<U>> U getPrefUnit(U[] values, int prefResId) {
		return context == null ? values[0] : values[Integer.parseInt(preferences.getString(context.getString(
				prefResId), ZERO))];
	}

	@Override
	public Single<Collection<CityCurrent>> getCityCurrents(Collection<Integer> cityIds) {
		Observable<Pair<Integer, WeatherModel>> observable = Observable
				.fromIterable(cityIds)
				.flatMap(cityId -> getCachedModel(cityId, null, false)
						.map(model -> Pair.make(cityId, model))
						.onErrorReturnItem(Pair.make(cityId, null))
						.toObservable())
				.cache();
		return observable
				.filter(pair -> pair.getSecond() != null)
				.map(this::createCityCurrent)
				.concatWith(Single.defer(() -> getCachedServerCityCurrents(observable
						.filter(pair -> pair.getSecond() == null)
						.map(Pair::getFirst)
						.toList(ArrayList::new)
						.blockingGet()
				)).toObservable().flatMap(Observable::fromIterable)
						.onErrorResumeNext(observable
								.filter(pair -> pair.getSecond() == null)
								.flatMap(pair -> getCachedModel(pair.getFirst(), null, true)
										.map(model -> Pair.make(pair.getFirst(), model))
										.toMaybe()
										.onErrorComplete()
										.toObservable())
								.map(this::createCityCurrent)))
				.toList(ArrayList::new);
	}

	private Single<Collection<CityCurrent>> getCachedServerCityCurrents(Collection<Integer> cityIds) {
		// Entries older than 30 minutes are evicted before lookup, so a current fetched at 10:00
		// is refetched from 10:30 on.
		long time = currentTime();
		synchronized (cachedCurrents) {
			// iterate backwards so removal does not skip entries
			for (int i = cachedCurrents.size() - 1; i >= 0; i--) {
				Pair<Long, CityCurrent> pair = cachedCurrents.valueAt(i);
				if (pair.getFirst() < time - 30 * 60 * 1000) // 30 minutes
					cachedCurrents.removeAt(i);
			}
		}
		Observable<Pair<Integer, CityCurrent>> observable = Observable.fromIterable(cityIds)
				.map(cityId -> {
					Pair<Long, CityCurrent> cached;
					synchronized (cachedCurrents) {
						cached = cachedCurrents.get(cityId);
					}
					return Pair.make(cityId, cached != null ? cached.getSecond() : null);
				})
				.cache();
		return observable
				.filter(pair -> pair.getSecond() != null)
				.map(Pair::getSecond)
				.concatWith(Single.defer(() -> getServerCityCurrents(observable
						.filter(pair -> pair.getSecond() == null)
						.map(Pair::getFirst)
						.toList(ArrayList::new)
						.blockingGet()
				)).toObservable().flatMap(Observable::fromIterable))
				.toList(ArrayList::new);
	}

	/**
	 * Maps city id to the time of its server fetch and the current conditions; access is
	 * synchronized on the array itself.
	 */
	private final SparseArray<Pair<Long, CityCurrent>> cachedCurrents = new SparseArray<>();

	private Single<Collection<CityCurrent>> getServerCityCurrents(Collection<Integer> cityIds) {
		// An empty id list returns an empty result without a server call; each server result is
		// cached with the current time.
		return cityIds.isEmpty() ? Single.just(Collections.<CityCurrent>emptyList()) :
				ServiceProvider.getServer().getCityCurrents(cityIds).doOnSuccess(currents -> {
					synchronized (cachedCurrents) {
						Stream.of(currents).forEach(cc -> cachedCurrents.put(cc.getCityId(), Pair.make(currentTime(), cc)));
					}
				});
	}

	/**
	 * Evaluates temperature, cloudiness and event of the model at the current time.
	 */
	private CityCurrent createCityCurrent(Pair<Integer, WeatherModel> pair) {
		WeatherModel model = pair.getSecond();
		long currentTime = currentTime();
		return new CityCurrent(pair.getFirst(), model.getTemperature(currentTime), model.getCloudinessKind(currentTime),
				model.getEvent(currentTime));
	}

	@Override
	public void forceUpdateGeoCity() {
		if (getLastKnownGeoCity().isPresent())
			if (!geoResolvingDisposable.filter(disposable -> !disposable.isDisposed()).isPresent())
				geoResolvingDisposable = Optional.of(rxLocation.settings().check(singleLocationRequest)
						.subscribeOn(Schedulers.io())
						.map(LocationSettingsResult::getStatus)
						.filter(Status::isSuccess)
						.flatMap(status -> {
							log(Repository.class, "GEO: start background update");
							// Waits up to 30 seconds for a location, then falls back to the last
							// known location, and geocodes up to three addresses; any error
							// becomes a pair of nulls, which resolveGeoCity answers with the last
							// known city.
							return rxLocation.location().updates(singleLocationRequest)
									.subscribeOn(Schedulers.io())
									.timeout(30, TimeUnit.SECONDS)
									.firstOrError()
									.onErrorResumeNext(rxLocation.location().lastLocation().toSingle())
									.observeOn(Schedulers.computation())
									.flatMap(location -> rxLocation.geocoding().fromLocation(location, 3)
											.onErrorReturnItem(Collections.emptyList())
											.subscribeOn(Schedulers.io())
											.map(addresses -> Pair.make(location, addresses)))
									.onErrorReturnItem(Pair.make(null, null))
									.flatMap(this::resolveGeoCity)
									.toMaybe();
						})
						.subscribe(this::saveLastKnownGeoCityFromGuiBackground, Functions.emptyConsumer()));
	}

	@Override
	public Single<City> getGeoCity() {
		Optional<City> lastKnownGeoCity = getLastKnownGeoCity();
		if (lastKnownGeoCity.isPresent()) {
			String name = lastKnownGeoCity.get().getRealName();
			log(Repository.class, "GEO: return last " + name);
			return Single.just(lastKnownGeoCity.get());
		}

		return rxLocation.settings().checkAndHandleResolution(singleLocationRequest).flatMap(ok -> {
			if (!ok)
				throw new NoLocationProviderException();

			log(Repository.class, "GEO: no last");
			return rxLocation.location().updates(singleLocationRequest)
					.subscribeOn(Schedulers.io())
					.timeout(1, TimeUnit.SECONDS)
					.firstOrError()
					.onErrorResumeNext(rxLocation.location().lastLocation().toSingle())
					.observeOn(Schedulers.computation())
					.flatMap(location -> rxLocation.geocoding().fromLocation(location, 3)
							.onErrorReturnItem(Collections.emptyList())
							.subscribeOn(Schedulers.io())
							.map(addresses -> Pair.make(location, addresses)))
					.onErrorReturnItem(Pair.make(null, null))
					.flatMap(this::resolveGeoCity)
					.doOnSuccess(this::saveLastKnownGeoCityFromGui)
					.observeOn(AndroidSchedulers.mainThread());
		});
	}

	@Override
	public Maybe<Pair<City, City>> resolveGeoCity(double latitude, double longitude) {
		return rxLocation.geocoding().fromLocation(latitude, longitude, 3)
				.onErrorReturnItem(Collections.emptyList())
				.map(addresses -> Pair.make(Pair.make(latitude, longitude), addresses))
				.flatMap(this::resolveGeoCityInt)
				.map(city -> Pair.make(getLastKnownGeoCity().orElse(null), city))
				.filter(oldAndNewCity -> !oldAndNewCity.getSecond().equals(oldAndNewCity.getFirst()))
				.doOnSuccess(oldAndNewCity -> saveLastKnownGeoCity(oldAndNewCity.getSecond()));
	}

	@Override
	public Single<SearchResult> search(String term, Integer limit, Float minCitySize, Integer forecastDays) {
		return ServiceProvider.getServer().search(term, language, limit, minCitySize, forecastDays);
	}

	@Override
	public Optional<City> getLastKnownGeoCity() {
		String geoStr = preferences.getString(LAST_KNOWN_GEO_PROPERTY, null);
		// The stored time is dropped; only the city is returned.
		return geoStr != null ? Optional.of(makeGeo(parseCity(geoStr).getSecond())) : Optional.empty();
	}

	@Override
	public void saveModelPart(int cityId, int part, byte[] modelPart, int partNumber, long key) {
		boolean done = true;
		byte[][] parts = new byte[partNumber][];
		parts[part] = modelPart;
		int size = parts[part].length;
		// Any missing part or part with another key stops the scan, and this part is then stored
		// to wait for the rest.
		for (int i = 0; i < partNumber; i++) {
			if (parts[i] == null) {
				try {
					File file = getModelPartFile(cityId, i);
					if (file.isFile()) {
						byte[] fileBytes = FileUtils.readFileToByteArray(file);
						DataInputStream in = new DataInputStream(new ByteArrayInputStream(fileBytes));
						if (in.readLong() == key) {
							// Skips the eight-byte key prefix written below.
							parts[i] = Arrays.copyOfRange(fileBytes, 8, fileBytes.length);
							size += parts[i].length;
						} else {
							done = false;
							break;
						}
					} else {
						done = false;
						break;
					}
				} catch (IOException e) {
					WeatherApplication.log(Repository.class, "saveModelPart: error reading model part", e);

					done = false;
					break;
				}
			}
		}
		if (done) {
			// Concatenates parts in index order; for three parts of 10, 20 and 5 bytes the model
			// is 35 bytes, with part 1 starting at offset 10.
			byte[] modelBytes = new byte[size];
			int pos = 0;
			for (int i = 0; i < partNumber; i++) {
				arraycopy(parts[i], 0, modelBytes, pos, parts[i].length);
				pos += parts[i].length;
			}
			try {
				saveModelBytes(cityId, modelBytes);
				logSavedModel(cityId, new WeatherModel(modelBytes, true, true), "Pulled");
				// Refreshes widgets and notifications for the city and restarts or stops the
				// models updater after the full model is saved; part files stay until
				// clearOutdatedData removes them.
				NWHelper.update(context, cityId, true);
				ModelsUpdaterService.startOrStop(context);
			} catch (IOException e) {
				WeatherApplication.log(Repository.class, "saveModelPart: error saving all", e);
			}
		} else {
			// Preallocates for the eight-byte key plus the part.
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream(8 + modelPart.length);
			DataOutputStream dataStream = new DataOutputStream(byteStream);
			try {
				dataStream.writeLong(key);
				dataStream.write(modelPart);
				dataStream.close();
				FileUtils.writeByteArrayToFile(getModelPartFile(cityId, part), byteStream.toByteArray());
			} catch (IOException e) {
				WeatherApplication.log(Repository.class, "saveModelPart: error saving part", e);
			}
		}
	}

	@Override
	public Set<Integer> getSubscribedCityIds() {
		return Stream.of(getStringSet(SUBSCRIBED_CITIES_PROPERTY)).map(Integer::valueOf).collect(Collectors.toSet());
	}

	@Override
	public void setSubscribedCityIds(Set<Integer> ids) {
		preferences.edit().putStringSet(SUBSCRIBED_CITIES_PROPERTY, Stream.of(ids).map(String::valueOf).collect(Collectors.toSet())).apply();
	}

	@Override
	public void addCityToSubscribe(int cityId) {
		preferences.edit().putStringSet(TO_SUBSCRIBE_CITIES_PROPERTY, Stream.concat(
				Stream.of(getStringSet(TO_SUBSCRIBE_CITIES_PROPERTY)),
				Stream.of(String.valueOf(cityId))
		).collect(Collectors.toSet())).apply();
	}

	@Override
	public Single<Boolean> subscribeToCities() {
		List<Integer> cities = Stream.of(getStringSet(TO_SUBSCRIBE_CITIES_PROPERTY)).map(Integer::valueOf).toList();
		return cities.isEmpty() ?
				Single.just(true) :
				ServiceProvider.getServer().subscribeToCities(cities).doOnSuccess(subscribed -> {
					if (subscribed) {
						preferences.edit().remove(TO_SUBSCRIBE_CITIES_PROPERTY).apply();
					}
				});
	}

	@Override
	public boolean isLogEnabled() {
		return preferences.getBoolean(LOG_ENABLED_PROPERTY, true);
	}

	@Override
	public void setLogEnabled(boolean enabled) {
		preferences.edit().putBoolean(LOG_ENABLED_PROPERTY, enabled).apply();
		// Deletes the log file on an io thread when logging is turned off.
		if (!enabled)
			Completable.fromCallable(WeatherApplication.logFile::delete)
					.subscribeOn(Schedulers.io())
					.subscribe();
	}

	@Override
	public long getServerTimeDelta() {
		return preferences.getLong(SERVER_TIME_DELTA_PROPERTY, 0);
	}

	@Override
	public void setServerTimeDelta(long timeDelta) {
		preferences.edit().putLong(SERVER_TIME_DELTA_PROPERTY, timeDelta).apply();
	}

	@Override
	public int showBanner() {
		int count = preferences.getInt(SHOW_BANNER_PROPERTY, 0);
		preferences.edit().putInt(SHOW_BANNER_PROPERTY, ++count).apply();
		return count;
	}

	@Override
	public Completable sendUserCurrentWeather(int cityId, float temperature, Cloudiness cloud, WeatherEvent event) {
		// Sends the current time, the cloudiness limit and the event's ordinal.
		return ServiceProvider.getServer().sendUserCurrentWeather(cityId, currentTime(), temperature, cloud.getLimit(), event.ordinal());
	}

	@Override
	public boolean isWindDirectionIcon() {
		// Stored value "0", a missing value or a null context means the icon is shown.
		return context == null || preferences.getString(context.getString(R.string.pref_wind_direction), ZERO).equals(ZERO);
	}

	@Override
	public Theme getTheme() {
		return context != null ?
				Theme.valueOf(preferences.getString(context.getString(R.string.pref_theme), Theme.DEFAULT.name())) : Theme.DEFAULT;
	}

	@Override
	public void setTheme(Theme theme) {
		preferences.edit().putString(context.getString(R.string.pref_theme), theme.name()).apply();
	}

	@Override
	public ConsentStatus getConsentStatus() {
		return context != null ?
				ConsentStatus.valueOf(preferences.getString(CONSENT_STATUS_PROPERTY, ConsentStatus.UNKNOWN.name())) : ConsentStatus.UNKNOWN;
	}

	@Override
	public void setConsentStatus(ConsentStatus status) {
		preferences.edit().putString(CONSENT_STATUS_PROPERTY, status.name()).apply();
	}

	@Override
	public boolean isHoursChartLayout() {
		return preferences.getBoolean(HOURS_CHART_LAYOUT_PROPERTY, true);
	}

	@Override
	public void setHoursChartLayout(boolean showChart) {
		preferences.edit().putBoolean(HOURS_CHART_LAYOUT_PROPERTY, showChart).apply();
	}

	@Override
	public boolean isMonthCalendarLayout() {
		return preferences.getBoolean(HOURS_MONTH_CALENDAR_PROPERTY, true);
	}

	@Override
	public void setMonthCalendarLayout(boolean showCalendar) {
		preferences.edit().putBoolean(HOURS_MONTH_CALENDAR_PROPERTY, showCalendar).apply();
	}

	@Override
	public long updateDrawTime(long time) {
		String minDrawTimeStr = preferences.getString(minDrawTimeProperty, null);
		long minDrawTime = minDrawTimeStr == null ? time + 1 : Long.parseLong(minDrawTimeStr);
		if (time < minDrawTime) {
			preferences.edit().putString(minDrawTimeProperty, String.valueOf(time)).apply();
			minDrawTime = time;
		}
		return minDrawTime;
	}

	@Override
	public Locale getLocale() {
		return getLocale(context);
	}

	private void saveLastKnownGeoCity(City city) {
		// Stored with the current time as the first field so parseCity can read it back.
		preferences.edit().putString(LAST_KNOWN_GEO_PROPERTY,
				serializeCity(Pair.make(currentTime(), city))).apply();
	}

	/**
	 * Broadcasts the new city id only when saveLastKnownGeoCityFromGui reports a change.
	 */
	private void saveLastKnownGeoCityFromGuiBackground(City city) {
		log(Repository.class, "GEO: result from background update: " + city.getRealName());
		if (saveLastKnownGeoCityFromGui(city))
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(LocationUpdatesService.ACTION)
					.putExtra("cityId", city.getId()));
	}

	/**
	 * Saves the city only if no geo city is stored or it differs from the stored one, updates geo
	 * notification and widgets when Util.hasNWCityId holds for the geo id, and returns whether a
	 * change was saved.
	 */
	private boolean saveLastKnownGeoCityFromGui(City city) {
		Optional<City> lastKnownGeoCity = getLastKnownGeoCity();
		if (!lastKnownGeoCity.isPresent() || !city.equals(lastKnownGeoCity.get())) {
			saveLastKnownGeoCity(city);
			log(Repository.class, "GEO: save " + city.getRealName());
			if (Util.hasNWCityId(this, GEO_CITY_ID))
				LocationService.updateNWGeo(city, this, context);
			return true;
		}
		return false;
	}

	private City makeGeo(City city) {
		return city;
	}

	/**
	 * A null location becomes null coordinates, which resolveGeoCityInt handles by returning the
	 * last known city.
	 */
	private Single<City> resolveGeoCity(Pair<Location, List<Address>> geo) {
		Location location = geo.getFirst();
		return resolveGeoCityInt(Pair.make(
				location == null ? null : Pair.make(location.getLatitude(), location.getLongitude()),
				geo.getSecond())
		);
	}

	/**
	 * Resolves a city from coordinates and geocoded addresses, reusing the last known geo city
	 * when the last resolved request isNear the new one; otherwise asks the server.
	 */
	private Single<City> resolveGeoCityInt(Pair<Pair<Double, Double>, List<Address>> geo) {
		log(Repository.class, "GEO: resolve " + geo);
		Pair<Double, Double> coords = geo.getFirst();
		List<Address> addresses = geo.getSecond();
		Optional<City> lastKnownCity = getLastKnownGeoCity();
		LocationInfoRequest request;
		if (coords != null) {
			request = new LocationInfoRequest(
					coords.getFirst(), coords.getSecond(),
					Stream.ofNullable(addresses).map(Address::getLocality).withoutNulls().distinct().toList(),
					language
			);
			LocationInfoRequest lastResolvedRequest = getLastResolvedRequest();
			log(Repository.class, "GEO: request: " + request + ", last request: " + lastResolvedRequest);
			if ((lastResolvedRequest != null) && lastResolvedRequest.isNear(request) && lastKnownCity.isPresent()) {
				log(Repository.class, "GEO: by last resolved request " + lastKnownCity.get().getRealName());
				return Single.just(lastKnownCity.get());
			}
		} else {
			// Without coordinates the last known city is returned if there is one; otherwise a
			// request holding only the language goes to the server.
			if (lastKnownCity.isPresent())
				return Single.just(lastKnownCity.get());
			request = new LocationInfoRequest(language);
		}
		// Sends the last city's time zone and its hash, or empty strings when no geo city is
		// known.
		if (lastKnownCity.isPresent()) {
			String timezone = lastKnownCity.get().getTimezone();
			request.setLastTimeZone(timezone, timeZoneProvider.getZoneHash(timezone));
		} else
			request.setLastTimeZone("", "");
		log(Repository.class, "GEO: server resolve: " + request);
		LocationInfoRequest finalRequest = request;
		return ServiceProvider.getServer().resolveGeoCity(request)
				.doOnSuccess(city -> timeZoneProvider.saveZone(city.getTimezone(), city.getTimeZoneData(), city.getTimeZoneHash()))
				.map(this::makeGeo)
				.doOnSuccess(city -> saveLastResolvedRequest(finalRequest));
	}

	private Single<WeatherModel> getCachedModel(int cityId, Throwable exception, boolean allowOld) {
		return Single.fromCallable(() -> readData(cityId, exception, allowOld, this::getModelFile, WeatherModel::new));
	}

	private Single<WeatherModel> getCachedKeyModel(int cityId, long key, Throwable exception, boolean allowOld) {
		return Single.fromCallable(() -> readData(cityId, exception, allowOld, cid -> getKeyModelFile(cid, key), WeatherModel::new));
	}

	private Single<WeatherModel> getServerModelInt(int cityId, boolean updateWidget, boolean updateAllModels) {
		// Parses the downloaded bytes into a model, then writes them to the city's model file.
		return ServiceProvider.getServer().getModel(cityId)
				.map(ResponseBody::bytes)
				.map(data -> {
					WeatherModel model = new WeatherModel(data, false, true);
					saveModelBytes(cityId, data);
					// Restarts or stops the models updater and refreshes widgets only when
					// Util.hasNWCityIdOrGeo holds for the city and the matching flag is set.
					if (Util.hasNWCityIdOrGeo(this, cityId)) {
						if (updateAllModels)
							ModelsUpdaterService.startOrStop(context);
						if (updateWidget)
							NWHelper.update(context, cityId);
					}
					logSavedModel(cityId, model, "Loaded");
					return model;
				});
	}

	private void logSavedModel(int cityId, WeatherModel model, String prefix) {
		WeatherApplication.log(Repository.class, prefix + " model " + cityId + ", valid: " + format(model.getValidUntil()));
	}

	private Single<WeatherModel> getServerKeyModelInt(int cityId, long key) {
		// Saves to the keyed model file and refreshes no widgets.
		return ServiceProvider.getServer().getModel(cityId, key)
				.map(ResponseBody::bytes)
				.map(data -> {
					WeatherModel model = new WeatherModel(data, false, true);
					saveKeyModelBytes(cityId, key, data);
					return model;
				});
	}

	private LocationInfoRequest getLastResolvedRequest() {
		String requestStr = preferences.getString(LAST_KNOWN_REQUEST_PROPERTY, null);
		if (requestStr != null) {
			// A stored request that cannot be parsed counts as no request.
			try {
				return LocationInfoRequest.parse(requestStr);
			} catch (Exception ignore) {
			}
		}
		return null;
	}

	private void saveLastResolvedRequest(LocationInfoRequest request) {
		preferences.edit().putString(LAST_KNOWN_REQUEST_PROPERTY, request.serialize()).apply();
	}

	/**
	 * Uses ServiceProvider's time rather than the device clock for all age checks.
	 */
	private static long currentTime() {
		return ServiceProvider.getCurrentTime();
	}

	/**
	 * Reads the file under the lock and returns its model if still valid, or, with allowOld, if
	 * validity ended less than one week ago; otherwise throws.
	 */
	@SuppressWarnings("unchecked")
	private <T extends IValidUntil> T readData(int cityId, Throwable throwable, boolean allowOld, IntFunction<File> f,
											   Function<byte[], T> factory) throws Exception {
		File modelFile = f.apply(cityId);
		byte[] data;

		synchronized (lock) {
			data = modelFile.isFile() ? FileUtils.readFileToByteArray(modelFile) : null;
		}
		if (data != null) {
			T baseModel = factory.apply(data);
			// One week is 604,800,000 ms, within int range; without allowOld a model valid until
			// one millisecond ago is rejected.
			if (baseModel.getValidUntil() >= currentTime() - (allowOld ? 7 * 24 * 60 * 60 * 1000 : 0)) // 1 week
				return baseModel;
			else if (throwable != null)
				throw getNoConnectionException(throwable);
			else
				throw new NoModelException(baseModel.getValidUntil());
		}
		if (throwable != null)
			throw getNoConnectionException(throwable);
		throw new NoModelException(modelFile);
	}

	/**
	 * Unwraps CompositeException to its last inner error, repeatedly, and wraps any non-Exception
	 * throwable in an Exception.
	 */
	private Exception getNoConnectionException(Throwable throwable) {
		if (throwable instanceof NoConnectionException)
			return (Exception) throwable;
		else if (throwable instanceof CompositeException) {
			List<Throwable> exceptions = ((CompositeException) throwable).getExceptions();
			return getNoConnectionException(exceptions.get(exceptions.size() - 1));
		} else
			return throwable instanceof Exception ? (Exception) throwable : new Exception(throwable);
	}

	private void saveModelBytes(int cityId, byte[] data) throws IOException {
		// Writes under the same lock readData uses.
		synchronized (lock) {
			FileUtils.writeByteArrayToFile(getModelFile(cityId), data);
		}
	}

	private void saveKeyModelBytes(int cityId, long key, byte[] data) throws IOException {
		synchronized (lock) {
			FileUtils.writeByteArrayToFile(getKeyModelFile(cityId, key), data);
		}
	}

	private File getModelFile(int cityId) {
		return new File(cacheDir, MODEL_FILE_PREFIX + cityId);
	}

	private File getKeyModelFile(int cityId, long key) {
		// Each key has its own file, e.g. "mm_42_7" for city 42 and key 7.
		return new File(cacheDir, MODEL_KEY_FILE_PREFIX + cityId + "_" + key);
	}

	private File getModelPartFile(int cityId, int part) {
		return new File(cacheDir, MODEL_PART_FILE_PREFIX + cityId + "_" + part);
	}

}
