/*
 * Startup and reconfiguration entry points at three nested levels. init calls config and arms the
 * cleanup alarm. config refreshes widgets and notification and then calls
 * configWithoutUpdateWidgets, which starts or stops the location and model-update services and
 * schedules the cities-info job. Each level swallows every Throwable.
 */
package com.quarizo.weather.repository;

import android.content.Context;

import com.quarizo.weather.nw.LocationService;
import com.quarizo.weather.nw.ModelsUpdaterService;
import com.quarizo.weather.nw.NWHelper;

public class InitHelper {
    public static void init(Context context) {
        // A failure inside config is already caught there, so the cleanup alarm below is still
        // armed.
        try {
            config(context);
            // 60,000 ms: the first cleanup runs a minute after setup, and GCReceiver then repeats
            // it daily.
            ServiceProvider.getAlarmManager().createGcAlarm(context, 60_000);
        } catch (Throwable t) {
            //ignore
        }
    }

    public static void config(Context context) {
        try {
            // If this throws, the shared try block skips configWithoutUpdateWidgets for this call.
            NWHelper.update(context, -1);
            configWithoutUpdateWidgets(context);
        } catch (Throwable t) {
            //ignore
        }
    }

    public static void configWithoutUpdateWidgets(Context context) {
        try {
            // The three steps share one try, so an exception in an earlier one skips the later
            // ones.
            LocationService.startOrStop(context);
            ModelsUpdaterService.startOrStop(context);
            CitiesInfoUpdaterService.schedule(context);
        } catch (Throwable t) {
            //ignore
        }
    }
}
