package com.quarizo.weather.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Size;
import android.widget.RemoteViews;

import com.quarizo.weather.R;

/**
 * The app's widget renderer base. themedContext is the widget's themed context: a
 * WidgetContext with the light or the dark widget theme, as the info asks (light without info).
 */
public abstract class WidgetRendererBase {

    public final Context themedContext;
    private final WidgetInfo info;

    public WidgetRendererBase(Context context, WidgetInfo info) {
        this.themedContext = new WidgetContext(context, info == null || info.getLight()
                ? R.style.WidgetTheme_Light : R.style.WidgetTheme_Dark);
        this.info = info;
    }

    /** The views from the given data JSON and image path (a preview). */
    public abstract RemoteViews buildPreview(String data, String image);

    /** The views for the home screen, from the widget's stored data. */
    public RemoteViews render(SharedPreferences prefs) {
        return renderFromPrefs(prefs);
    }

    public abstract RemoteViews renderFromPrefs(SharedPreferences prefs);

    /** The widget's size in px; null while the launcher has reported none. */
    public Size getWidgetSize() {
        return new WidgetSizeProbe(themedContext, 0).getSize(getWidgetId());
    }

    /** The widget id. */
    public int getWidgetId() {
        return info != null ? info.getWidgetId() : 0;
    }
}
