package com.quarizo.weather.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.CitiesInfo;
import com.quarizo.weather.model.CitiesInfoRequest;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.TimeZoneData;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.danlew.android.joda.ResUtils;
import net.danlew.android.joda.ResourceZoneInfoProvider;

import org.apache.commons.io.FileUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.tz.DateTimeZoneBuilder;
import org.joda.time.tz.Provider;

/**
 * Joda Provider that puts downloaded zone data over the bundled resources. Each downloaded zone is
 * a file under filesDir, and preferences hold "zone<TAB>hash" lines.
 */
class TimeZoneProvider implements Provider {
    private final static String TZ_PROPERTY = "tzones";
    private final static String SEPARATOR = "\n";
    private final static String HASH_SEPARATOR = "\t";

    private final File filesDir;
    private final Repository repository;
    private final SharedPreferences preferences;
    private final ConcurrentHashMap<String, TzData> zones;
    private final ResourceZoneInfoProvider bundled;
    private final Object lock;
    private boolean loaded;

    TimeZoneProvider(Context context, Repository repository, SharedPreferences preferences) {
        this.filesDir = context.getFilesDir();
        this.repository = repository;
        this.preferences = preferences;
        this.zones = new ConcurrentHashMap<>();

        try {
            // Always fall back to provided time zone data
            bundled = new ResourceZoneInfoProvider(context);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }

        lock = new Object();
        // Loading runs on an io thread. Lookups block in ensureLoaded until it finishes.
        Completable.fromAction(this::load).subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public DateTimeZone getZone(String id) {
        // UTC is answered at once, without waiting for the load.
        if ("UTC".equals(id)) {
            return DateTimeZone.UTC;
        }

        ensureLoaded();
        TzData saved = zones.get(id);
        if(saved != null) {
            return saved.zone;
        }
        else {
            DateTimeZone zone = bundled.getZone(id);
            // Unknown ids map to UTC rather than null.
            return zone == null ? DateTimeZone.UTC : zone;
        }
    }

    @Override
    public Set<String> getAvailableIDs() {
        return bundled.getAvailableIDs();
    }

    private void load()  {
        try {
            // An empty preference splits to one empty entry. It has no tab, so it is skipped.
            String[] timezones = preferences.getString(TZ_PROPERTY, "").split(SEPARATOR);
            for(String timezone : timezones) {
                int i = timezone.indexOf(HASH_SEPARATOR);
                if(i > 0) {
                    String zone = timezone.substring(0, i);
                    String hash = timezone.substring(i + 1);
                    try(FileInputStream in = new FileInputStream(getTzFile(zone))) {
                        zones.put(zone, new TzData(hash, DateTimeZoneBuilder.readFrom(in, zone)));
                    } catch (IOException e) {
                        WeatherApplication.log(getClass(), "Error loading zone: " + zone,
                                new TimeZoneProviderException(e));
                    }
                }
            }
        } finally {
            // Inside finally so waiters are released even if loading throws.
            synchronized (lock) {
                loaded = true;
                lock.notifyAll();
            }
        }
    }

    private void ensureLoaded() {
        synchronized (lock) {
            while(!loaded) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // When interrupted, the caller goes on with whatever zones were loaded so far.
                    return;
                }
            }
        }
    }

    String getZoneHash(String zone) {
        ensureLoaded();
        TzData data = zones.get(zone);
        return data == null ? null : data.hash;
    }

    /**
     * Null data is ignored. The zone is usable in memory at once, while the file and preferences
     * are written later on an io thread. A parse failure stores nothing.
     */
    void saveZone(String zone, byte[] data, String hash) {
        if(data != null) {
            ensureLoaded();
            try {
                DateTimeZone newZone = DateTimeZoneBuilder.readFrom(new ByteArrayInputStream(data), zone);
                zones.put(zone, new TzData(hash, newZone));
                Completable.fromAction(() -> {
                    FileUtils.writeByteArrayToFile(getTzFile(zone), data);
                    updatePrefs();
                })
                        .subscribeOn(Schedulers.io())
                        .subscribe();
            } catch (Throwable e) {
                WeatherApplication.log(getClass(), "Error saving time zone", e);
            }
        }
    }

    /**
     * A request is made only when no downloaded data exists. Zones that exist only in the bundle
     * still trigger one.
     */
    void check(City city, String lang) {
        ensureLoaded();
        if(zones.get(city.getTimezone()) != null) {
            return;
        }
        ServiceProvider.getServer()
                .getCitiesInfo(new CitiesInfoRequest(city, lang))
                .subscribeOn(Schedulers.io())
                .subscribe(this::updateZonesAndSendNotification,
                        e -> WeatherApplication.log(getClass(), "Error getting time zone: " + city.getTimezone(), e));
    }

    private void updateZonesAndSendNotification(CitiesInfo info) {
        repository.sendZonesNotification(updateZones(info));
    }

    /**
     * Returns the ids whose new data differs from the zone used before. Entries that fail are
     * logged and skipped. Files are written on the calling thread.
     */
    String[] updateZones(CitiesInfo info) {
        ensureLoaded();
        List<String> updated = new ArrayList<>(info.getTimezones().size());
        for(Map.Entry<String, TimeZoneData> timeZone : info.getTimezones().entrySet()) {
            String zone = timeZone.getKey();
            byte[] data = Base64.decode(timeZone.getValue().getData(), 0);
            try {
                // Read before put, so the comparison sees the previous zone (downloaded or
                // bundled).
                DateTimeZone oldZone = getZone(zone);
                DateTimeZone newZone = DateTimeZoneBuilder.readFrom(new ByteArrayInputStream(data), zone);
                FileUtils.writeByteArrayToFile(getTzFile(zone), data);
                zones.put(zone, new TzData(timeZone.getValue().getHash(), newZone));
                if(!newZone.equals(oldZone)) {
                    updated.add(zone);
                }
            } catch (IOException e) {
                WeatherApplication.log(getClass(), "Error updating zone: " + zone, e);
            }
        }
        // Preferences are rewritten once, and only if the server sent any zones.
        if(!info.getTimezones().isEmpty()) {
            updatePrefs();
        }
        return updated.toArray(new String[0]);
    }

    /**
     * Writes every zone held in memory, so earlier downloads stay listed.
     */
    private void updatePrefs() {
        StringBuilder sb = new StringBuilder();
        for(Map.Entry<String, TzData> entry : zones.entrySet()) {
            if (sb.length() > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(entry.getKey()).append(HASH_SEPARATOR).append(entry.getValue().hash);
        }
        preferences.edit()
                .putString(TZ_PROPERTY, sb.toString())
                .apply();
    }

    private File getTzFile(String zone) {
        // File names follow the joda-time-android resource naming, so the layout matches the
        // bundled data.
        return new File(filesDir, ResUtils.getTzResource(zone));
    }

    private static class TzData {
        final String hash;
        final DateTimeZone zone;

        TzData(String hash, DateTimeZone zone) {
            this.hash = hash;
            this.zone = zone;
        }
    }
}
