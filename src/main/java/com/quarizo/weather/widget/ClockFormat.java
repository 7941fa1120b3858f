package com.quarizo.weather.widget;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * The app's clock-format helper: format is the format a TextClock shows with the device's 12/24-hour
 * setting, falling back to the other format when that one is null, as TextClock does; calendar is a
 * calendar to format with.
 */
public final class ClockFormat {

    public final CharSequence format;
    public final Calendar calendar;

    public ClockFormat(Context context, CharSequence format12, CharSequence format24) {
        boolean is24 = DateFormat.is24HourFormat(context);
        CharSequence format = is24 ? (format24 != null ? format24 : format12)
                : (format12 != null ? format12 : format24);
        this.format = format != null ? format : (is24 ? "H:mm" : "h:mm a");
        calendar = Calendar.getInstance();
    }
}
