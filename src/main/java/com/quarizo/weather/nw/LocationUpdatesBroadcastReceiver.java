/*
 * Receives the location broadcasts requested by LocationService and passes any location result on
 * to LocationUpdatesService.processResult; broadcasts without a result are only logged.
 */
package com.quarizo.weather.nw;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.LocationResult;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.repository.BaseReceiver;

public class LocationUpdatesBroadcastReceiver extends BaseReceiver {
    public static final String ACTION_PROCESS_UPDATES =
            LocationUpdatesBroadcastReceiver.class.getName() + ".PROCESS_UPDATES";

    @Override
    protected void receive(Context context, Intent intent) {
        if (LocationResult.hasResult(intent)) {
            LocationResult result = LocationResult.extractResult(intent);
            // The result is handed on before logging, and a failure while building the log text is
            // caught, so it cannot affect processing.
            LocationUpdatesService.processResult(context, result);
            try {
                WeatherApplication.log(LocationUpdatesBroadcastReceiver.class, "result: " + String.valueOf(result));
            } catch (Exception e) {
                WeatherApplication.log(LocationUpdatesBroadcastReceiver.class, "result: NPE");
            }
        } else {
            WeatherApplication.log(LocationUpdatesBroadcastReceiver.class, "no result");
        }
    }
}
