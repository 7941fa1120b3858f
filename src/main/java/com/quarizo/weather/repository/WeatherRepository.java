package com.quarizo.weather.repository;

import android.content.SharedPreferences;

import androidx.glance.appwidget.i;

import java.io.File;

import kotlinx.serialization.json.q;

public final class WeatherRepository {
    public final q json = _COROUTINE.a.b(new i(4));
    public File cacheDir;
    public SharedPreferences settings;
    public String tag;
    /**
     * Process-wide singleton; every field except json starts as null until something assigns it.
     */
    public static final WeatherRepository INSTANCE = new WeatherRepository();
    public SharedPreferences prefs;
}
