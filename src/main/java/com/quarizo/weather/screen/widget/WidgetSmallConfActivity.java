/*
 * Configures a SMALL widget through the shared setup screen, reporting that the update time option
 * is absent.
 */
package com.quarizo.weather.screen.widget;

import com.quarizo.weather.nw.WidgetType;

public class WidgetSmallConfActivity extends
        WidgetConfActivity {

    @Override
    protected final WidgetType getWidgetType() {

        return WidgetType.SMALL;
    }

    @Override
    public boolean isUpdateTimePresent() {

        return false;
    }
}
