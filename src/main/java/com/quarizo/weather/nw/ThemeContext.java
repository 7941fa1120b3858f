/*
 * Wraps the application context in the app theme so colours and views can be resolved outside an
 * activity. The two-argument create forces day or night resources: when the system night flag
 * differs, e.g. system in night mode with isDay true, a copied configuration with only the night
 * bits replaced is applied before the context is used.
 */
package com.quarizo.weather.nw;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import com.quarizo.weather.R;

public class ThemeContext extends ContextThemeWrapper {

    private ThemeContext(Context context) {
        super(context, R.style.AppTheme);
    }

    public static ThemeContext create(Context context) {
        return new ThemeContext(context.getApplicationContext());
    }

    public static Context create(Context context, boolean isDay) {
        context = context.getApplicationContext();
        Configuration configuration = context.getResources().getConfiguration();
        int uiMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int newUIMode = isDay
                ? Configuration.UI_MODE_NIGHT_NO
                : Configuration.UI_MODE_NIGHT_YES;
        ThemeContext themeContext = create(context);
        if (uiMode != newUIMode) {
            configuration = new Configuration(configuration);
            configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | newUIMode;
            themeContext.applyOverrideConfiguration(configuration);
        }

        return themeContext;
    }

}
