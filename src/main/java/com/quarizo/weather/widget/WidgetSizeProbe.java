package com.quarizo.weather.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Size;

import com.quarizo.weather.view.ViewUtils;

/**
 * The size of a placed widget, in px, as the launcher reports it: the portrait size, minimum width
 * by maximum height.
 */
public class WidgetSizeProbe {

    private final Context context;

    /** Every caller passes 0 as the second argument. */
    public WidgetSizeProbe(Context context, int i) {
        this.context = context;
    }

    /** Null while the launcher has reported no size for the id. */
    public Size getSize(int widgetId) {
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId);
        int w = ViewUtils.toPx(context.getResources(), options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH));
        int h = ViewUtils.toPx(context.getResources(), options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT));
        return w != 0 && h != 0 ? new Size(w, h) : null;
    }
}
