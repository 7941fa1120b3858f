/*
 * Stand-in for Play services' fused location client (not served): only the members the app calls.
 * Android's LocationManager does the work, delivering fixes to the PendingIntent.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {

    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) {
        return Task.of(() -> {
            String provider = manager.getBestProvider(new Criteria(), true);
            if (provider == null) {
                throw new IllegalStateException("no location provider");
            }
            manager.requestLocationUpdates(provider, 0, request.getSmallestDisplacement(), intent);
            return null;
        });
    }

    public Task<Void> removeLocationUpdates(PendingIntent intent) {
        return Task.of(() -> {
            manager.removeUpdates(intent);
            return null;
        });
    }
}
