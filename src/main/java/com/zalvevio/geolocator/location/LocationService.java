package com.zalvevio.geolocator.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import androidx.appcompat.app.r0;

import com.zalvevio.geolocator.PositionCallback;
import com.zalvevio.geolocator.errors.ErrorCallback;

/**
 * Contract for the location service implementations of the Geolocator package.
 */
public interface LocationService {

    /**
     * Checks if any location provider is enabled on the device.
     * This includes both GPS and Network location providers.
     *
     * @param context The context used to look up the location manager
     * @return {@code true} if either GPS or Network location provider is enabled,
     *         {@code false} otherwise
     */
    static boolean isLocationServiceEnabled(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Only GPS and network are checked. A device with just some other provider enabled reports
        // false.
        boolean isGpsEnabled =
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled =
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Both providers are always queried, even when GPS alone would decide the result.
        return isGpsEnabled || isNetworkEnabled;
    }

    void attachActivity(r0 activity);


    /**
     * Handles the result of an activity that was launched for a result.
     *
     * @param requestCode The request code of the finished activity
     * @param resultCode The result code returned by the finished activity
     * @return true if the result was handled, false otherwise
     */
    boolean handleActivityResult(int requestCode, int resultCode);


    void onPositionChanged(PositionCallback current, PositionCallback filtered);


    void requestPermission(
            Activity activity,
            PositionListener listener,
            ErrorCallback locationServicesNotEnabled);


    void stopUpdates();
}
