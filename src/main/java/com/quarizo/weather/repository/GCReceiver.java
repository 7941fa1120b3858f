/*
 * Alarm-driven cleanup: each broadcast deletes outdated repository data on a background thread and
 * re-arms the cleanup alarm one day ahead.
 */
package com.quarizo.weather.repository;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import io.reactivex.schedulers.Schedulers;

public class GCReceiver extends BaseReceiver {
    @Override
    protected void receive(Context context, Intent intent) {
        // receive runs on the main thread, so the cleanup is moved to the RxJava IO scheduler and
        // not waited for.
        Schedulers.io().scheduleDirect(
                () -> ServiceProvider.getRepository().clearOutdatedData()
        );
        // Re-arming here keeps the cycle going. InitHelper arms the first run after one minute,
        // and each run then schedules the next for a day later.
        ServiceProvider.getAlarmManager().createGcAlarm(context, AlarmManager.INTERVAL_DAY);
    }
}
