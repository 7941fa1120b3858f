/*
 * Template base for broadcast receivers: the final onReceive makes sure ServiceProvider is set up
 * and logs the receipt before delegating to receive.
 */
package com.quarizo.weather.repository;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarizo.weather.WeatherApplication;

public abstract class BaseReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Initialisation comes first so receive implementations can call ServiceProvider getters
        // safely.
        ServiceProvider.ensureInit(context);
        WeatherApplication.log(getClass(), "onReceive");
        receive(context, intent);
    }

    protected abstract void receive(Context context, Intent intent);
}
