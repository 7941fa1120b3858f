/*
 * A Joda-Time zone provider that serves zones read from files in the app's files directory, then
 * falls back to the zones bundled with joda-time-android, then to UTC. The constructor starts load
 * on an RxJava io thread. Every getZone call except one for "UTC" blocks on lock until load has
 * finished, whether or not it succeeded, so a lookup never sees a half-filled cache. A downloaded
 * zone takes priority over a bundled one with the same id.
 */
package com.quarizo.weather.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarizo.weather.WeatherApplication;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.danlew.android.joda.ResUtils;
import net.danlew.android.joda.ResourceZoneInfoProvider;

import org.joda.time.DateTimeZone;
import org.joda.time.tz.DateTimeZoneBuilder;
import org.joda.time.tz.Provider;

public final class CachedZoneProvider implements Provider {
    public final ResourceZoneInfoProvider jodaLoader;
    public final ConcurrentHashMap zoneCache;
    public final File filesDir;
    public final Object lock;
    public final SharedPreferences prefs;
    /**
     * Guarded by lock and only ever set to true, so once it is set no lookup waits again.
     */
    public boolean loaded;

    public CachedZoneProvider(Context context, SharedPreferences sharedPreferences) {
        this.filesDir = context.getFilesDir();
        this.prefs = sharedPreferences;
        this.zoneCache = new ConcurrentHashMap();
        try {
            this.jodaLoader = new ResourceZoneInfoProvider(context);
        } catch (IOException e) {
            // Failure to open the bundled zone data aborts construction with an Error rather than
            // a checked exception.
            throw new ExceptionInInitializerError(e);
        }
        this.lock = new Object();
        // The subscription is not kept. The finally block in load sets loaded even if reading
        // throws, so getZone callers are not left waiting forever.
        Completable.fromAction(this::load).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Reads the downloaded zones that the preference "tzones" lists as "zone<TAB>hash" lines, each
     * from its file under filesDir, then sets loaded and wakes the waiting lookups.
     */
    private void load() {
        try {
            // Lines without a tab, or starting with one, are skipped. The hash after the tab is
            // not used here.
            for (String line : this.prefs.getString("tzones", "").split("\n")) {
                int i = line.indexOf('\t');
                if (i > 0) {
                    String id = line.substring(0, i);
                    // A missing or unreadable file is logged and skipped, so one bad zone does not
                    // stop the rest from loading.
                    try (FileInputStream in = new FileInputStream(new File(this.filesDir, ResUtils.getTzResource(id)))) {
                        this.zoneCache.put(id, new ZoneHolder(DateTimeZoneBuilder.readFrom(in, id)));
                    } catch (IOException e) {
                        WeatherApplication.log(CachedZoneProvider.class, "Error loading zone: " + id, e);
                    }
                }
            }
        } finally {
            synchronized (this.lock) {
                this.loaded = true;
                this.lock.notifyAll();
            }
        }
    }

    @Override
    public final DateTimeZone getZone(String id) {
        DateTimeZone zone;
        // UTC is answered before the wait, so it never blocks on loading.
        if ("UTC".equals(id)) {
            return DateTimeZone.UTC;
        }
        // Wait until the cached zones have been loaded
        synchronized (this.lock) {
            boolean interrupted = false;
            while (!this.loaded) {
                try {
                    this.lock.wait();
                } catch (InterruptedException ex) {
                    // An interrupt does not end the wait; it is noted and restored once loading
                    // has finished.
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        // Lookup order is downloaded zone, then bundled provider, then UTC, so an unknown id gives
        // UTC rather than null.
        ZoneHolder holder = (ZoneHolder) this.zoneCache.get(id);
        if (holder != null)
            return holder.zone;
        zone = this.jodaLoader.getZone(id);
        if (zone != null) {
            return zone;
        }
        return DateTimeZone.UTC;
    }

    @Override
    public final Set getAvailableIDs() {
        // The ids come from the bundled provider alone.
        return this.jodaLoader.getAvailableIDs();
    }
}
