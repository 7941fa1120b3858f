/*
 * Maps each home-screen widget kind to its widget class, its configuration screen class and its
 * layout resource, and forwards filling of a widget's views to the matching widget class. Callers
 * look up a constant, inflate views from getLayoutResId, and pass them with the widget record,
 * city and optional weather model to fillWidgetData. setPendingIntents does nothing by default.
 * Only the two time-and-date kinds override it, so click handlers are attached for those alone.
 */
package com.quarizo.weather.nw;

import android.content.Context;
import android.util.Size;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Optional;
import com.quarizo.weather.R;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.WidgetInfo;
import com.quarizo.weather.screen.widget.WidgetClockConfActivity;
import com.quarizo.weather.screen.widget.WidgetConfActivity;
import com.quarizo.weather.screen.widget.WidgetSmallConfActivity;
import com.quarizo.weather.screen.widget.WidgetTimeDateConfActivity;
import com.quarizo.weather.screen.widget.WidgetTimeDateSmallConfActivity;

public enum WidgetType {
    /**
     * The size argument is ignored here; only CLOCK forwards it to its widget class.
     */
    SMALL(WidgetSmall.class, WidgetSmallConfActivity.class) {
        @Override
        public void fillWidgetData(Context context, @NonNull WidgetInfo widgetInfo, @NonNull City city, @NonNull Optional<WeatherModel> modelOpt, @NonNull RemoteViews views, @Nullable Size size) {
            WidgetSmall.fillWidgetData(context, widgetInfo, city, modelOpt, views);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.widget_small;
        }
    },
    TIME_DATE(WidgetTimeDate.class, WidgetTimeDateConfActivity.class) {
        @Override
        public void fillWidgetData(Context context, @NonNull WidgetInfo widgetInfo, @NonNull City city, @NonNull Optional<WeatherModel> modelOpt, @NonNull RemoteViews views, @Nullable Size size) {
            WidgetTimeDate.fillWidgetData(context, widgetInfo, city, modelOpt, views);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.widget_time_date;
        }

        @Override
        public void setPendingIntents(Context context, RemoteViews views) {
            WidgetTimeDate.setPendingIntents(context, views);
        }
    },
    TIME_DATE_SMALL(WidgetTimeDateSmall.class, WidgetTimeDateSmallConfActivity.class) {
        @Override
        public void fillWidgetData(Context context, @NonNull WidgetInfo widgetInfo, @NonNull City city, @NonNull Optional<WeatherModel> modelOpt, @NonNull RemoteViews views, @Nullable Size size) {
            WidgetTimeDateSmall.fillWidgetData(context, widgetInfo, city, modelOpt, views);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.widget_time_date_small;
        }

        @Override
        public void setPendingIntents(Context context, RemoteViews views) {
            WidgetTimeDateSmall.setPendingIntents(context, views);
        }
    },
    /**
     * CLOCK is the only constant that passes the nullable size through, so its layout can react to
     * the widget's current dimensions.
     */
    CLOCK(WidgetClock.class, WidgetClockConfActivity.class) {
        @Override
        public void fillWidgetData(Context context, @NonNull WidgetInfo widgetInfo, @NonNull City city, @NonNull Optional<WeatherModel> modelOpt, @NonNull RemoteViews views, @Nullable Size size) {
            WidgetClock.fillWidgetData(context, widgetInfo, city, modelOpt, views, size);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.widget_clock;
        }
    };

    /**
     * Both class fields are bounded at construction, so every constant is guaranteed to pair a
     * BaseWidget subclass with a WidgetConfActivity subclass.
     */
    @NonNull
    private final Class<? extends BaseWidget> widgetClass;
    @NonNull
    private final Class<? extends WidgetConfActivity> activityClass;

    WidgetType(@NonNull Class<? extends BaseWidget> widgetClass, @NonNull Class<? extends WidgetConfActivity> activityClass) {
        this.widgetClass = widgetClass;
        this.activityClass = activityClass;
    }

    /**
     * Returned as Class<?> even though the stored type is narrower, so callers cannot rely on the
     * bound without a cast.
     */
    @NonNull
    public Class<?> getWidgetClass() {
        return widgetClass;
    }

    @NonNull
    public Class<?> getActivityClass() {
        return activityClass;
    }

    /**
     * Each constant must implement this. modelOpt may be empty when no weather data is available,
     * and size may be null.
     */
    public abstract void fillWidgetData(Context context, @NonNull WidgetInfo widgetInfo,
                                        @NonNull City city, @NonNull Optional<WeatherModel> modelOpt, @NonNull RemoteViews views, @Nullable Size size);

    /**
     * Layout the RemoteViews must be built from before fillWidgetData writes into them.
     */
    public abstract int getLayoutResId();

    /**
     * Default is a no-op, so kinds without interactive areas need no override.
     */
    public void setPendingIntents(Context context, RemoteViews views) {
    }
}
