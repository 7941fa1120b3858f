/*
 * Wraps a context with the given theme resource; defaultTheme is the constant 0, set in a static
 * block.
 */
package com.quarizo.weather.widget;

import android.content.Context;
import android.view.ContextThemeWrapper;

public final class WidgetContext extends ContextThemeWrapper {

    public static final int defaultTheme;

    static {
        defaultTheme = 0;
    }

    public WidgetContext(Context context, int theme) {
        super(context, theme);
    }

}
