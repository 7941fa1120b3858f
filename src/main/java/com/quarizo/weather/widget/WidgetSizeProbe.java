package com.quarizo.weather.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Size;

import com.quarizo.weather.sky.GlObject;
import com.quarizo.weather.view.ViewUtils;

import java.util.ArrayList;

/**
 * The size of a placed widget, in px, as the launcher reports it: the portrait size, minimum width
 * by maximum height. It is also the later sky's object registry (the shrunk build merged the two
 * roles): each GlObject adds itself to objects; config is the GlConfig they read.
 */
public class WidgetSizeProbe {

    private final Context context;

    public final ArrayList objects = new ArrayList();
    public Object config;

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

    /** Creates the GL objects in the order they were made, on the thread with the GL context. */
    public void createObjects() {
        for (Object object : objects) {
            ((GlObject) object).create();
        }
    }

    /** Releases the GL objects, the last made first. */
    public void releaseObjects() {
        for (int i = objects.size() - 1; i >= 0; i--) {
            ((GlObject) objects.get(i)).release();
        }
    }
}
