/*
 * Chooses a location client for the device and passes activity results on to the registered
 * location services, which receive each result in list order until one of them claims it.
 */
package com.zalvevio.geolocator.location;

import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.common.PluginRegistry;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards activity results to the registered location services.
 */
public final class ActivityResultDelegate implements PluginRegistry.ActivityResultListener {
    public static ActivityResultDelegate instance;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    /**
     * Picks the Play services client when Google Play services is available,
     * otherwise (or when forced) the LocationManager client.
     */
    public static LocationService createLocationService(Context context, boolean forceLocationManager, LocationOptions options) {
        if (forceLocationManager) {
            return new LocationManagerClient(context, options);
        }
        try {
            // Only a check result of exactly 0 selects the Play services client; any other value,
            // or missing Play services classes at runtime, falls back to the LocationManager
            // client.
            return (com.google.android.gms.common.e.d.c(context, com.google.android.gms.common.f.a_2) == 0)
                    ? new PlayServicesLocationClient(context, options)
                    : new LocationManagerClient(context, options);
        } catch (NoClassDefFoundError unused) {
            return new LocationManagerClient(context, options);
        }
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The copy-on-write list iterates over a snapshot, so changes to the list during dispatch
        // cause no ConcurrentModificationException.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            // The first service that returns true ends the loop, so later services never see that
            // result.
            if (((LocationService) it.next()).handleActivityResult(requestCode, resultCode)) {
                return true;
            }
        }
        return false;
    }
}
