/*
 * On any broadcast it gets, re-runs the full setup in InitHelper.init, reconfiguring update
 * services, widgets and the cleanup alarm.
 */
package com.quarizo.weather.repository;

import android.content.Context;
import android.content.Intent;

public class BootAndUpgradeReceiver extends BaseReceiver {
    @Override
    protected void receive(Context context, Intent intent) {
        InitHelper.init(context);
    }
}
