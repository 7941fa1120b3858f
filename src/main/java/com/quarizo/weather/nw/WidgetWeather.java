package com.quarizo.weather.nw;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.annimon.stream.Optional;
import com.quarizo.weather.R;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.WidgetInfo;
import com.quarizo.weather.vm.WeatherUtils;
import com.quarizo.weather.vm.WeatherViewModel;

/**
 * The weather now (icon and temperature) as the widget providers show it.
 */
final class WidgetWeather {

    private WidgetWeather() {
    }

    /**
     * Empty when there is no model or it does not cover the time.
     */
    static Optional<WeatherModel> at(Optional<WeatherModel> modelOpt, long time) {
        return modelOpt.filter(model -> model.getPeriod().contains(time));
    }

    /**
     * Without weather the icon is hidden and the temperature shows a dash.
     */
    static void fill(Context context, WidgetInfo info, City city, Optional<WeatherModel> modelOpt,
                     RemoteViews views, int iconViewId, int temperatureViewId, long time) {
        BaseWidget.setTextColorPrimary(context, views, temperatureViewId);

        Optional<WeatherModel> model = at(modelOpt, time);

        if (model.isPresent()) {
            WeatherViewModel weather = WeatherUtils.createWeatherViewModel(city, model.get(), time);

            views.setTextViewText(temperatureViewId, weather.getTemp());
            views.setViewVisibility(iconViewId, View.VISIBLE);
            views.setImageViewResource(iconViewId,
                    BaseWidget.getWeatherIconId(context, city, info, views, iconViewId, model.get(), time));
        } else {
            views.setTextViewText(temperatureViewId, context.getString(R.string.widget_no_weather));
            views.setViewVisibility(iconViewId, View.INVISIBLE);
        }
    }
}
