/*
 * Wraps a SimpleDateFormat built from a pattern, optionally pinned to UTC. Each instance registers
 * with LocaleChangedReceiver when constructed, and update rebuilds the formatter from its own
 * pattern, picking up the default locale current at that moment.
 */
package com.quarizo.weather.repository;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class StaticDateFormat {
    private final boolean utc;
    private SimpleDateFormat format;

    public StaticDateFormat(String pattern) {
        this(pattern, false);
    }

    public StaticDateFormat(String pattern, boolean utc) {
        this.utc = utc;
        LocaleChangedReceiver.registerStaticDateFormat(this);
        init(pattern);
    }

    public void update() {
        init(format.toPattern());
    }

    public String format(long timestamp) {
        return format.format(new Date(timestamp));
    }

    public String format(Date date) {
        return format.format(date);
    }

    private void init(String pattern) {
        format = new SimpleDateFormat(pattern);
        // Reapplied on every rebuild, since a fresh SimpleDateFormat takes the default time zone.
        if(utc) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

}
