/*
 * A fallback widget renderer that ignores its inputs and returns the stub layout for previews and
 * for renders driven by preferences alike.
 */
package com.quarizo.weather.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.quarizo.weather.R;

public final class ErrorWidget extends WidgetRendererBase {
    @Override
    public String toString() {
        return "ErrorWidget";
    }

    public ErrorWidget(Context context, WidgetInfo widgetInfo) {
        super(context, widgetInfo);
    }

    @Override
    public RemoteViews buildPreview(String data, String image) {
        // Each call builds a fresh RemoteViews using the themed context's package name.
        return new RemoteViews(themedContext.getPackageName(), R.layout.widget_stub);
    }

    @Override
    public RemoteViews renderFromPrefs(SharedPreferences sharedPreferences) {
        // The preferences are not read.
        return new RemoteViews(themedContext.getPackageName(), R.layout.widget_stub);
    }
}
