package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * The app's clock-format helper (under a shrunk name): f_2 is the format a TextClock shows with the
 * device's 12/24-hour setting, falling back to the other format when that one is null, as TextClock
 * does; g_2 is a calendar to format with.
 */
public final class o {

    public final Object f_2;
    public final Object g_2;

    public o(Context context, CharSequence format12, CharSequence format24) {
        boolean is24 = DateFormat.is24HourFormat(context);
        CharSequence format = is24 ? (format24 != null ? format24 : format12)
                : (format12 != null ? format12 : format24);
        f_2 = format != null ? format : (is24 ? "H:mm" : "h:mm a");
        g_2 = Calendar.getInstance();
    }
}
