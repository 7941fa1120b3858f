package com.quarizo.weather.nw;

import android.content.Context;
import android.util.Size;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.annimon.stream.Optional;
import com.quarizo.weather.R;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.repository.WidgetInfo;
import com.quarizo.weather.view.HoursClockView;
import com.quarizo.weather.view.ViewUtils;
import com.quarizo.weather.vm.ClockViewModel;
import com.quarizo.weather.vm.WeatherUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * The hours clock of the next 12 hours (as on the hours screen, with the city name in place of
 * the hands), drawn into a bitmap of the widget's size.
 */
public class WidgetClock extends BaseWidget {

    /**
     * Without a size the default widget dimensions are used.
     */
    static void fillWidgetData(Context context, WidgetInfo info, City city, Optional<WeatherModel> modelOpt, RemoteViews views, @Nullable Size size) {
        long time = ServiceProvider.getCurrentTime();

        ClockViewModel clock = modelOpt
                .map(model -> WeatherUtils.createClockViewModel(context,
                        new DateTime(time, DateTimeZone.forID(city.getTimezone())), city, model))
                .orElse(null);

        // The clock writes the city name itself; the text is only for a widget without a clock.
        views.setViewVisibility(R.id.city, clock != null ? View.GONE : View.VISIBLE);

        int side = size != null ? Math.min(size.getWidth(), size.getHeight()) :
                Math.min(context.getResources().getDimensionPixelSize(R.dimen.widget_size_4),
                        context.getResources().getDimensionPixelSize(R.dimen.widget_size_3));

        HoursClockView clockView = new HoursClockView(context);

        if (info.isBwIcons())
            clockView.setIconColor(ViewUtils.resolveColor(context, android.R.attr.textColorPrimary));

        clockView.setClockViewModel(clock);

        int spec = View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY);
        clockView.measure(spec, spec);
        clockView.layout(0, 0, side, side);

        views.setImageViewBitmap(R.id.clock, createBitmap(clockView, side, side));
    }
}
