/*
 * Fills the time-and-date widget: it colours the clock and date texts, lets WidgetWeather show the
 * icon and temperature, and adds a weather description. Its click intents send the time to the
 * alarm list and the date to the calendar.
 */
package com.quarizo.weather.nw;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.widget.RemoteViews;

import com.annimon.stream.Optional;
import com.quarizo.weather.R;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.repository.WidgetInfo;
import com.quarizo.weather.vm.WeatherUtils;

/**
 * Time and date (the layout's TextClocks) with the weather now and its description.
 */
public class WidgetTimeDate extends BaseWidget {

    static void fillWidgetData(Context context, WidgetInfo info, City city, Optional<WeatherModel> modelOpt, RemoteViews views) {
        // Read once, so the temperature and the description below are both chosen for the same
        // instant.
        long time = ServiceProvider.getCurrentTime();

        setTextColorPrimary(context, views, R.id.time);
        setTextColorSecondary(context, views, R.id.date, R.id.weather_text);

        WidgetWeather.fill(context, info, city, modelOpt, views, R.id.icon, R.id.temperature, time);

        // The text is empty when the model is missing or does not cover the time, which is the
        // same case in which fill shows the dash.
        views.setTextViewText(R.id.weather_text, WidgetWeather.at(modelOpt, time)
                .map(model -> WeatherUtils.getWeatherText(context, model, time))
                .orElse(""));
    }

    /**
     * The time opens the alarms and the date opens the calendar.
     */
    static void setPendingIntents(Context context, RemoteViews views) {
        // FLAG_IMMUTABLE exists only from API 23 (M), so older versions get no flags.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;

        // Both intents use request code 0 but differ in action, so they stay two separate
        // PendingIntents.
        views.setOnClickPendingIntent(R.id.time, PendingIntent.getActivity(context, 0,
                new Intent(AlarmClock.ACTION_SHOW_ALARMS), flags));

        views.setOnClickPendingIntent(R.id.date, PendingIntent.getActivity(context, 0,
                new Intent(Intent.ACTION_VIEW, CalendarContract.CONTENT_URI.buildUpon().appendPath("time").build()),
                flags));
    }
}
