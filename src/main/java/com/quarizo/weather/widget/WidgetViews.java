package com.quarizo.weather.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import androidx.core.graphics.ColorUtils;

import com.quarizo.weather.R;
import com.quarizo.weather.view.ViewUtils;

import org.json.JSONObject;

import java.util.Locale;

/** The app's RemoteViews helpers for the later widgets. */
public final class WidgetViews {

    private WidgetViews() {
    }

    /** Opens the activity with the Uri as its data. */
    public static PendingIntent activityIntent(Context context, Class<?> activity, Uri uri) {
        Intent intent = new Intent(context, activity).setData(uri);
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The colour the context's theme gives the attribute. */
    public static int themeColor(Context context, int attr) {
        return ViewUtils.resolveColor(context, attr);
    }

    /**
     * The background of the view: the attribute's colour (colorSurface when null) with the widget's
     * opacity, a percentage of transparency as in the native widgets.
     */
    public static void setBackground(RemoteViews views, Context context, WidgetInfo info, Integer attr, int id) {
        int color = themeColor(context, attr != null ? attr : R.attr.colorSurface);
        views.setInt(id, "setBackgroundColor", ColorUtils.setAlphaComponent(color,
                Math.round(255f * (100 - info.getOpacity()) / 100)));
    }

    /** The time formats of the TextClocks, each by its part: time, hours, minutes, colon, am/pm. */
    public static void setClockFormats(RemoteViews views, Context context, int... ids) {
        for (int id : ids) {
            String format12;
            String format24;
            if (id == R.id.hours) {
                format12 = "h";
                format24 = "HH";
            } else if (id == R.id.minutes) {
                format12 = format24 = "mm";
            } else if (id == R.id.colon) {
                format12 = format24 = ":";
            } else if (id == R.id.am_pm) {
                format12 = "a";
                format24 = "";
            } else {
                format12 = "h:mm";
                format24 = "HH:mm";
            }
            views.setCharSequence(id, "setFormat12Hour", format12);
            views.setCharSequence(id, "setFormat24Hour", format24);
        }
    }

    /** The date format of the TextClocks: weekday, day and month in the locale's order. */
    public static void setDateFormat(RemoteViews views, Context context, int... ids) {
        String format = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEdMMMM");
        for (int id : ids) {
            views.setCharSequence(id, "setFormat12Hour", format);
            views.setCharSequence(id, "setFormat24Hour", format);
        }
    }

    public static void setPrimaryTextColor(RemoteViews views, Context context, int... ids) {
        int color = themeColor(context, android.R.attr.textColorPrimary);
        for (int id : ids) {
            views.setTextColor(id, color);
        }
    }

    public static void setSecondaryTextColor(RemoteViews views, Context context, int... ids) {
        int color = themeColor(context, android.R.attr.textColorSecondary);
        for (int id : ids) {
            views.setTextColor(id, color);
        }
    }

    /** The JSON value under the key as the view's text; empty when absent. */
    public static void setJsonText(RemoteViews views, int id, JSONObject json, String key) {
        views.setTextViewText(id, json.optString(key));
    }

    /** The weather icon: "icon" names a drawable of the app; an unknown name leaves the view empty. */
    public static void setWeatherIcon(RemoteViews views, Context context, JSONObject json) {
        views.setImageViewResource(R.id.icon, context.getResources().getIdentifier(
                json.optString("icon"), "drawable", context.getPackageName()));
    }

    /**
     * The icon's tint: black-and-white icons take the primary text colour; 0 (transparent) leaves
     * coloured icons as drawn.
     */
    public static void tintIcon(RemoteViews views, Context context, WidgetInfo info, int id) {
        views.setInt(id, "setColorFilter", info.getBwIcons() ? themeColor(context, android.R.attr.textColorPrimary) : 0);
    }
}
