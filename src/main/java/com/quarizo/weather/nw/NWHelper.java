/*
 * Sends an update request as an explicit broadcast to NWUpdateReceiver with the city id (-1 for
 * all) and whether in-app listeners also get a local ACTION broadcast first; the two-argument form
 * skips that local broadcast.
 */
package com.quarizo.weather.nw;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NWHelper {

    public static final String ACTION = NWHelper.class.getName() + "update";


    public static void update(Context context, int cityId) {
        update(context, cityId, false);
    }

    public static void update(Context context, int cityId, boolean sendBroadcast) {
        if (sendBroadcast) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION));
        }

        context.sendBroadcast(new Intent(context, NWUpdateReceiver.class)
                .putExtra(NWUpdateReceiver.CITY_ID, cityId)
                .putExtra(NWUpdateReceiver.SEND_BROADCAST, sendBroadcast));
    }

}
