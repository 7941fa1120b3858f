/*
 * Builds a context for drawing widgets that wraps the application context with the app theme and
 * can force either light or dark night mode. create asks getConfiguration for an override and
 * applies it only when one is returned. getConfiguration returns null when the current night mode
 * already matches the request, so the base configuration is kept unchanged.
 */
package com.quarizo.weather.nw;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import com.quarizo.weather.R;

public class WidgetContext extends ContextThemeWrapper {

    private WidgetContext(Context base) {
        super(base.getApplicationContext(), R.style.AppTheme);
    }

    public static Context create(Context context, boolean isLight) {
        Configuration configuration = getConfiguration(context, isLight);
        WidgetContext widgetContext = new WidgetContext(context);
        if (configuration != null) {
            widgetContext.applyOverrideConfiguration(configuration);
        }
        return widgetContext;
    }

    private static Configuration getConfiguration(Context context, boolean isLight) {
        Configuration configuration = context.getResources().getConfiguration();
        int mode = (isLight ? Configuration.UI_MODE_NIGHT_NO : Configuration.UI_MODE_NIGHT_YES);
        if (mode != (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration copy = new Configuration(configuration);
            // Clears only the night bits and sets the requested one, keeping the other uiMode
            // flags from the copied configuration.
            copy.uiMode = (copy.uiMode & (~Configuration.UI_MODE_NIGHT_MASK)) | mode;
            return copy;
        } else {
            return null;
        }
    }
}
