/*
 * A process-wide singleton that holds a JSON codec plus a cache directory, preferences and a tag
 * that other code assigns; it has no methods.
 */
package com.quarizo.weather.repository;

import android.content.SharedPreferences;

import java.io.File;

import kotlinx.serialization.json.Json;

public final class WeatherRepository {
    public final Json json = Json.Default;
    public File cacheDir;
    public SharedPreferences settings;
    public String tag;
    public static final WeatherRepository INSTANCE = new WeatherRepository();
    public SharedPreferences prefs;
}
