/*
 * Stand-in for Firebase Remote Config (not served): only the members the app calls. There is no
 * Firebase project to fetch from: values are the in-app defaults (a defaultsMap XML resource).
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new ConcurrentHashMap<>();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are ignored, because nothing is fetched and a minimum fetch interval
        // therefore has no effect.
        return Task.of(() -> null);
    }

    /** Reads &lt;defaultsMap&gt;&lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt;... */
    public Task<Void> setDefaultsAsync(int resourceId) {
        return Task.of(() -> {
            try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
                String tag = null;
                String key = null;
                String value = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        tag = parser.getName();
                    } else if (event == XmlPullParser.TEXT) {
                        if ("key".equals(tag)) {
                            key = parser.getText().trim();
                        } else if ("value".equals(tag)) {
                            value = parser.getText().trim();
                        }
                    } else if (event == XmlPullParser.END_TAG) {
                        if ("entry".equals(parser.getName()) && key != null && value != null) {
                            defaults.put(key, value);
                            key = null;
                            value = null;
                        }
                        tag = null;
                    }
                }
            }
            return null;
        });
    }

    /** Nothing is fetched, so nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Task.of(() -> false);
    }

    public boolean getBoolean(String key) {
        String value = defaults.get(key);
        // Only "true" in any case and "1" count as true here, so "yes" or "on" give false,
        // although Remote Config reads them as true. A missing key gives false in both.
        return value != null && ("true".equalsIgnoreCase(value) || "1".equals(value));
    }
}
