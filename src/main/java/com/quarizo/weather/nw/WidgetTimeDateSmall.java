/*
 * Fills the small time-and-date widget. The clock and date texts get the primary and secondary
 * colours, and WidgetWeather.fill shows the icon and temperature for the current time; unlike
 * WidgetTimeDate there is no description line.
 */
package com.quarizo.weather.nw;

import android.content.Context;
import android.widget.RemoteViews;

import com.annimon.stream.Optional;
import com.quarizo.weather.R;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.repository.WidgetInfo;

/**
 * Time and date (the layout's TextClocks) with the weather icon and temperature now.
 */
public class WidgetTimeDateSmall extends BaseWidget {

    static void fillWidgetData(Context context, WidgetInfo info, City city, Optional<WeatherModel> modelOpt, RemoteViews views) {
        setTextColorPrimary(context, views, R.id.time);
        setTextColorSecondary(context, views, R.id.date);

        WidgetWeather.fill(context, info, city, modelOpt, views, R.id.icon, R.id.temperature,
                ServiceProvider.getCurrentTime());
    }

    /**
     * Reuses WidgetTimeDate's click intents, so this layout must use the same time and date view
     * ids.
     */
    static void setPendingIntents(Context context, RemoteViews views) {
        WidgetTimeDate.setPendingIntents(context, views);
    }
}
