/*
 * Loads one boolean flag from Firebase Remote Config and holds it in a singleton. init sets a
 * 3600-second minimum fetch interval and local defaults, then fetches and activates. When that
 * finishes, successfully or not, the flag is read from the active values into the instance. Until
 * then isYandexMediation returns false.
 */
package com.quarizo.weather.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;

public class RemoteConfig {

    private static final String AD_YANDEX_MEDIATION_KEY = "ad_yandex_mediation";

    private static final RemoteConfig ourInstance = new RemoteConfig();
    private boolean isYandexMediation = false;

    public static RemoteConfig getInstance() {
        return ourInstance;
    }

    /**
     * Any throwable from Firebase setup is logged and swallowed, so the flag keeps its false
     * default.
     */
    public static void init() {
        try {
            final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            firebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            WeatherApplication.log(RemoteConfig.class, "Config params updated: " + updated);
                        } else {
                            WeatherApplication.log(RemoteConfig.class, "Fetch failed");
                        }
                        // Runs on failure too, so the read falls back to previously activated
                        // values or the XML defaults.
                        RemoteConfig.getInstance().loadYandexMediation();
                    });
        } catch (Throwable t) {
            WeatherApplication.log(RemoteConfig.class, "Error", t);
        }
    }

    private void loadYandexMediation() {
        isYandexMediation = FirebaseRemoteConfig.getInstance().getBoolean(AD_YANDEX_MEDIATION_KEY);
        WeatherApplication.log(RemoteConfig.class, "AD_YANDEX_MEDIATION_KEY: " + isYandexMediation);
    }

    public boolean isYandexMediation() {
        return isYandexMediation;
    }
}
