/*
 * Contract for arming and cancelling the app's update and cleanup alarms, plus a static accessor
 * for the system AlarmManager.
 */
package com.quarizo.weather.repository;

import android.app.AlarmManager;
import android.content.Context;

public interface IAlarmManager {
    /**
     * Plain lookup of the system service. Implementations can use it instead of casting
     * getSystemService themselves.
     */
    static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    void cancelNWUpdateAlarm(Context context);

    void createGcAlarm(Context context, long intervalMillis);

    void createNWUpdateAlarm(Context context, long intervalMillis);
}
