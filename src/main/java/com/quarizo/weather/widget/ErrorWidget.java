package com.quarizo.weather.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import androidx.appcompat.app.d0;

import com.quarizo.weather.R;

/**
 * Both layout methods ignore their arguments and return the widget_stub layout, so this widget
 * always shows the same stub whatever the preferences say.
 */
public final class ErrorWidget extends d0 {
    @Override
    public String toString() {
        return "ErrorWidget";
    }

    public ErrorWidget(Context context, WidgetInfo widgetInfo) {
        super(context, widgetInfo);
    }

    @Override // androidx.appcompat.app.d0
    public RemoteViews c(String str, String str2) {
        // The cast requires c_2 to hold a WidgetContext, or this throws ClassCastException.
        return new RemoteViews(((WidgetContext) this.c).getPackageName(), R.layout.widget_stub);
    }

    @Override // androidx.appcompat.app.d0
    public RemoteViews e(SharedPreferences sharedPreferences) {
        return new RemoteViews(((WidgetContext) this.c).getPackageName(), R.layout.widget_stub);
    }
}
