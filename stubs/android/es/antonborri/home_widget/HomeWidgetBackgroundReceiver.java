/*
 * Stand-in for home_widget's HomeWidgetBackgroundReceiver (not served): the widgets only send it
 * explicit broadcasts. The real one hands the intent's Uri to a Dart callback in a background
 * engine; there is no Dart here, so it only logs the Uri.
 */
package es.antonborri.home_widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HomeWidgetBackgroundReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("HomeWidgetBackground", String.valueOf(intent.getData()));
    }
}
