/*
 * Fills the small widget by handing its icon and temperature ids and the current time to
 * WidgetWeather.fill, which shows the weather when the model covers that time and otherwise hides
 * the icon and shows a dash.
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
 * Small widget: the weather icon and temperature now, with the city (set by BaseWidget).
 */
public class WidgetSmall extends BaseWidget {

    static void fillWidgetData(Context context, WidgetInfo info, City city, Optional<WeatherModel> modelOpt, RemoteViews views) {
        WidgetWeather.fill(context, info, city, modelOpt, views, R.id.icon, R.id.temperature,
                ServiceProvider.getCurrentTime());
    }
}
