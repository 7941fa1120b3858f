/*
 * Schedules one-shot broadcasts to GCReceiver and NWUpdateReceiver through the system
 * AlarmManager, on the elapsed-realtime clock, delay milliseconds from now. Every PendingIntent
 * uses request code 0 with FLAG_UPDATE_CURRENT, so a new alarm for the same receiver replaces the
 * pending one, and cancelNWUpdateAlarm matches it by rebuilding an equal PendingIntent.
 */
package com.quarizo.weather.repository;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.nw.NWUpdateReceiver;

class WeatherAlarmManager implements IAlarmManager {

    @Override
    public void createGcAlarm(Context context, long delay) {
        createAlarm(context, delay, new Intent(context, GCReceiver.class));
    }

    @Override
    public void createNWUpdateAlarm(Context context, long delay) {
        // The logged time uses the server-corrected clock while the alarm uses elapsed realtime,
        // so a 60000 ms delay logs getCurrentTime plus one minute.
        String time = WeatherApplication.format(ServiceProvider.getCurrentTime() + delay);
        WeatherApplication.log(WeatherAlarmManager.class, "create: " + time);
        createAlarm(context, delay, new Intent(context, NWUpdateReceiver.class));
    }

    @Override
    public void cancelNWUpdateAlarm(Context context) {
        WeatherApplication.log(WeatherAlarmManager.class, "cancel");
        int mutableFlag = 0x0;
        // FLAG_IMMUTABLE exists only from API 23; older versions get 0.
        if (Build.VERSION.SDK_INT >= 23) {
            mutableFlag = PendingIntent.FLAG_IMMUTABLE;
        }
        IAlarmManager.getAlarmManager(context).cancel(
                PendingIntent.getBroadcast(
                        context, 0, new Intent(context, NWUpdateReceiver.class),
                        mutableFlag | PendingIntent.FLAG_UPDATE_CURRENT
                )
        );
    }

    private void createAlarm(Context context, long delay, Intent intent) {
        int mutableFlag = 0x0;
        if (Build.VERSION.SDK_INT >= 23) {
            mutableFlag = PendingIntent.FLAG_IMMUTABLE;
        }
        IAlarmManager.getAlarmManager(context).set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + delay,
                PendingIntent.getBroadcast(
                        context, 0, intent,
                        mutableFlag | PendingIntent.FLAG_UPDATE_CURRENT
                )
        );
    }

}
