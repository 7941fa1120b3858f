/*
 * Stand-in for RxLocation (com.patloew.rxlocation): the served library works only over Google Play
 * services, which are not served. Only the members the app calls; Android's own LocationManager
 * and Geocoder do the work.
 */
package com.patloew.rxlocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResult;

import java.util.List;
import java.util.Locale;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

public class RxLocation {

    private final Context context;
    private final LocationManager manager;

    public RxLocation(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private String provider() {
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (manager != null && manager.isProviderEnabled(provider)) {
                return provider;
            }
        }
        return null;
    }

    public Settings settings() {
        return new Settings();
    }

    public Locations location() {
        return new Locations();
    }

    public Geocoding geocoding() {
        return new Geocoding();
    }

    public class Settings {
        /** Success while a location provider is on. */
        public Single<LocationSettingsResult> check(LocationRequest request) {
            return Single.fromCallable(() -> new LocationSettingsResult(new Status(provider() != null)));
        }

        /** Nothing can be resolved without Play services: true while a location provider is on. */
        public Single<Boolean> checkAndHandleResolution(LocationRequest request) {
            return Single.fromCallable(() -> provider() != null);
        }
    }

    public class Locations {
        /** The last fix of the enabled provider, as one update. */
        @SuppressLint("MissingPermission")
        public Observable<Location> updates(LocationRequest request) {
            return lastLocation().toObservable();
        }

        @SuppressLint("MissingPermission")
        public Maybe<Location> lastLocation() {
            return Maybe.fromCallable(() -> {
                String provider = provider();
                return provider == null ? null : manager.getLastKnownLocation(provider);
            });
        }
    }

    public class Geocoding {
        public Single<List<Address>> fromLocation(Location location, int maxResults) {
            return fromLocation(location.getLatitude(), location.getLongitude(), maxResults);
        }

        public Single<List<Address>> fromLocation(double latitude, double longitude, int maxResults) {
            return Single.fromCallable(() ->
                    new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, maxResults));
        }
    }
}
