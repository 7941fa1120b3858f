/*
 * Central data contract of the app: settings, saved and recent cities, geolocation, cached and
 * server weather models, widget and notification records, consent state and server calls exposed
 * as RxJava types. It also defines the display units, each converting from a fixed base unit. Util
 * derives facts from the notification and widget records, substituting the last known geolocated
 * city wherever GEO_ID appears.
 */
package com.quarizo.weather.repository;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.annimon.stream.IntStream;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.ads.consent.ConsentStatus;
import com.quarizo.weather.R;
import com.quarizo.weather.model.CitiesInfo;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.CityCurrent;
import com.quarizo.weather.model.Cloudiness;
import com.quarizo.weather.model.SearchResult;
import com.quarizo.weather.model.WeatherEvent;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public interface IRepository {
    /**
     * Pseudo city ID meaning "the geolocated city". Util.getCity and getWidgetCityIds resolve it
     * through getLastKnownGeoCity rather than the saved city list.
     */
    int GEO_ID = 999;
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, seven days. The int product stays below
     * Integer.MAX_VALUE.
     */
    long MODEL_KEEP_PERIOD = 7 * 24 * 60 * 60 * 1000;

    Locale getLocale();

    void updateLanguage();

    int getSelectedCityId();

    void setSelectedCityId(int cityId);

    int getNotificationCityId();

    void setNotificationCityId(int cityId);

    void setNotificationDisable();

    Optional<NotificationInfo> getNotificationInfo();

    Set<Integer> getSubscribedCityIds();

    void setSubscribedCityIds(Set<Integer> subscribedCityIds);

    void addCityToSubscribe(int cityId);

    long getServerTimeDelta();

    void setServerTimeDelta(long serverTimeDelta);

    TemperatureUnit getTemperatureUnit();

    PrecipitationUnit getPrecipitationUnit();

    WindSpeedUnit getWindSpeedUnit();

    PressureUnit getPressureUnit();

    boolean isWindDirectionIcon();

    boolean isMonthCalendarLayout();

    void setMonthCalendarLayout(boolean monthCalendarLayout);

    boolean isHoursChartLayout();

    void setHoursChartLayout(boolean hoursChartLayout);

    Theme getTheme();

    void setTheme(Theme theme);

    boolean isExpandedNotificationOn();

    void setExpandedNotification(boolean expandedNotification);

    boolean isUseGeo();

    void setGeoEnabled(boolean enabled);

    boolean isLogEnabled();

    void setLogEnabled(boolean enabled);

    Single<City> getGeoCity();

    Optional<City> getLastKnownGeoCity();

    @SuppressWarnings("unused")
    void forceUpdateGeoCity();

    List<City> listCities();

    List<City> listRecentCities();

    boolean addCity(City city);

    void deleteCity(int cityId);

    void addRecentCity(City city);

    Single<WeatherModel> getServerModel(int cityId, long drawDate);

    Single<WeatherModel> getServerModel(int cityId);

    Single<WeatherModel> getModel(int cityId, long drawDate);

    Single<WeatherModel> getModel(int cityId);

    Single<Boolean> updateServerModel(int cityId, boolean force);

    Single<WeatherModel> getCachedModel(int cityId, long drawDate);

    Single<WeatherModel> getCachedModel(int cityId);

    long updateDrawTime(long drawTime);

    void saveWidget(WidgetInfo widgetInfo);

    Optional<WidgetInfo> getWidgetInfo(int widgetId);

    Collection<WidgetInfo> getWidgetInfos();

    void deleteWidget(int widgetId);

    void saveModelPart(int cityId, int type, byte[] data, int fileCount, long drawDate);

    void clearOutdatedData();

    Single<CitiesInfo> updateCitiesInfoRequest();

    void updateCitiesInfo(CitiesInfo citiesInfo);

    boolean checkForUnchangedLanguage();

    ConsentStatus getConsentStatus();

    void setConsentStatus(ConsentStatus consentStatus);

    int showBanner();

    boolean isAccepted();

    void onAccept();

    Single<Collection<CityCurrent>> getCityCurrents(Collection<Integer> cityIds);

    Maybe<Pair<City, City>> resolveGeoCity(double latitude, double longitude);

    Single<SearchResult> search(String query, @Nullable Integer order, @Nullable Float scale, @Nullable Integer count);

    Completable sendUserCurrentWeather(int cityId, float temperature, Cloudiness cloudiness, WeatherEvent weatherEvent);

    Single<Boolean> subscribeToCities();

    String ACTION_UPDATE_CITY_INFO = "ACTION_UPDATE_CITY_INFO";
    String ACTION_UPDATE_CITY_INFO_ZONE_IDS = "ACTION_UPDATE_CITY_INFO_ZONE_IDS";
    String ACTION_UPDATE_CITY_INFO_CITY_IDS = "ACTION_UPDATE_CITY_INFO_CITY_IDS";

    /**
     * Display temperature units. convert takes Celsius, and back undoes convert: FAHRENHEIT
     * converts 25 to 25 × 9 / 5 + 32 = 77, and back(77) gives (77 − 32) × 5 / 9 = 25.
     */
    enum TemperatureUnit {
        CELSIUS {
            @Override
            public float convert(float val) {
                return val;
            }

            @Override
            public float back(float val) {
                return val;
            }
        },
        FAHRENHEIT {
            @Override
            public float convert(float val) {
                return val * 9 / 5 + 32;
            }

            @Override
            public float back(float val) {
                return (val - 32) * 5 / 9;
            }
        };

        /**
         * values() allocates a new array on every call, so the array is cached once for
         * package-internal use. It must not be modified.
         */
        static final TemperatureUnit[] VALUES = values();

        /**
         * @param val in celsius
         */
        public abstract float convert(float val);

        public abstract float back(float val);
    }

    /**
     * Precipitation display units converting from millimetres. INCH divides by 25.4, so 10 mm
     * becomes about 0.394.
     */
    enum PrecipitationUnit {
        MILLIMETER(R.string.prec_text_mm) {
            @Override
            public float convert(float val) {
                return val;
            }
        },
        INCH(R.string.prec_text_inch) {
            @Override
            public float convert(float val) {
                return val / 25.4f;
            }
        };

        static final PrecipitationUnit[] VALUES = values();

        /**
         * String resource for the unit's label, chosen per constant.
         */
        @StringRes
        private final int nameId;

        PrecipitationUnit(@StringRes int nameId) {
            this.nameId = nameId;
        }

        @StringRes
        public int getNameId() {
            return nameId;
        }

        /**
         * @param val in millimeter
         */
        public abstract float convert(float val);
    }

    /**
     * Wind speed display units converting from metres per second. For 10 m/s the constants give
     * 10, 36, 22.36936 and 19.43844 respectively.
     */
    enum WindSpeedUnit {
        METERS_PER_SECOND(R.string.wind_speed_text_ms) {
            @Override
            public float convert(float val) {
                return val;
            }
        },
        KILOMETERS_PER_HOUR(R.string.wind_speed_text_kmh) {
            @Override
            public float convert(float val) {
                return val * 3.6f;
            }
        },
        MILLIS_PER_HOUR(R.string.wind_speed_text_mh) {
            @Override
            public float convert(float val) {
                return val * 2.236936f;
            }
        },
        KNOT(R.string.wind_speed_text_knot) {
            @Override
            public float convert(float val) {
                return val * 1.943844f;
            }
        };

        static final WindSpeedUnit[] VALUES = values();

        @StringRes
        private final int nameId;

        WindSpeedUnit(int nameId) {
            this.nameId = nameId;
        }

        @StringRes
        public int getNameId() {
            return nameId;
        }

        /**
         * @param val in meters per second
         */
        public abstract float convert(float val);
    }

    /**
     * Pressure display units converting from millimetres of mercury. INCHES_OF_MERCURY divides by
     * 25.4 (760 to about 29.92). HECTOPASCAL and PSI scale by 1013.25 and 14.696 per 760, so 750
     * becomes about 999.92 hPa.
     */
    enum PressureUnit {
        MILLIMETER_OF_MERCURY(R.string.pres_text_torr) {
            @Override
            public float convert(float val) {
                return val;
            }
        },
        INCHES_OF_MERCURY(R.string.pres_text_inhg) {
            @Override
            public float convert(float val) {
                return val / 25.4f;
            }
        },
        HECTOPASCAL(R.string.pres_text_hpa) {
            @Override
            public float convert(float val) {
                return val / 760f * 1013.25f;
            }
        },
        PSI(R.string.pres_text_psi) {
            @Override
            public float convert(float val) {
                return val / 760f * 14.696f;
            }
        };

        static final PressureUnit[] VALUES = values();

        @StringRes
        private final int nameId;

        PressureUnit(int nameId) {
            this.nameId = nameId;
        }

        @StringRes
        public int getNameId() {
            return nameId;
        }

        /**
         * @param val in millimeters of mercury
         */
        public abstract float convert(float val);
    }

    /**
     * Static helpers built only on IRepository getters, so they work with any implementation.
     */
    class Util {
        /**
         * GEO_ID resolves to the last known geolocated city. Other IDs are searched first in saved
         * cities, then in recent ones, so a saved entry wins over a recent one with the same ID.
         * The result is empty if neither list holds it.
         */
        public static Optional<City> getCity(IRepository repository, int cityId) {
            return cityId == GEO_ID ? repository.getLastKnownGeoCity() : Stream.of(repository.listCities())
                    .filter(city -> city.getId() == cityId)
                    .findFirst()
                    .or(() -> Stream.of(repository.listRecentCities()).filter(city -> city.getId() == cityId).findFirst());
        }

        /**
         * Compares literally, so a widget following the geolocated city matches only when cityId
         * is GEO_ID itself. An absent notification just adds nothing to the stream.
         */
        public static boolean hasNWCityId(IRepository repository, int cityId) {
            return Stream.concat(
                    repository.getNotificationInfo()
                            .map(NotificationInfo::getCityId)
                            .stream(),
                    Stream.of(repository.getWidgetInfos())
                            .map(WidgetInfo::getCityId)
            ).anyMatch(Integer.valueOf(cityId)::equals);
        }

        /**
         * && binds before ||. The second clause is true only when some notification or widget
         * follows GEO_ID and the last known geolocated city has this ID; with no known geo city it
         * is false.
         */
        static boolean hasNWCityIdOrGeo(IRepository repository, int cityId) {
            return hasNWCityId(repository, cityId) || hasNWCityId(repository, GEO_ID) && repository.getLastKnownGeoCity().map(city -> city.getId() == cityId).orElse(false);
        }

        /**
         * allMatch on an empty stream is true, so with no notification and no widgets this returns
         * false.
         */
        public static boolean hasNotificationOrWidget(IRepository repository) {
            return !Stream.concat(
                    repository.getNotificationInfo()
                            .map(NotificationInfo::getCityId)
                            .stream(),
                    Stream.of(repository.getWidgetInfos())
                            .map(WidgetInfo::getCityId)
            ).allMatch((i) -> false); // true if the stream has any element
        }

        /**
         * Despite the name, the notification's city is included too. GEO_ID entries are replaced
         * by the geo city's ID, or dropped if none is known. The HashSet removes duplicates:
         * notification 5 and widgets 5 and 999 with geo city 12 give {5, 12}.
         */
        public static Set<Integer> getWidgetCityIds(IRepository repository) {
            return IntStream.concat(repository.getNotificationInfo().stream()
                            .mapToInt(NotificationInfo::getCityId),
                    Stream.of(repository.getWidgetInfos()).mapToInt(WidgetInfo::getCityId)
            ).flatMap((i) -> i == IRepository.GEO_ID ?
                    repository.getLastKnownGeoCity().mapToInt(City::getId).stream() :
                    IntStream.of(i))
                    .collect(HashSet::new, (s, i) -> s.add(i));
        }
    }
}
