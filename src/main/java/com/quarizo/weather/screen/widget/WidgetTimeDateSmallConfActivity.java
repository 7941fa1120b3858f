/*
 * Configures a TIME_DATE_SMALL widget through the shared setup screen, reporting that the update
 * time option is absent.
 */
package com.quarizo.weather.screen.widget;

import com.quarizo.weather.nw.WidgetType;

public class WidgetTimeDateSmallConfActivity extends
        WidgetConfActivity {

    @Override
    protected WidgetType getWidgetType() {

        return WidgetType.TIME_DATE_SMALL;
    }

    @Override
    public boolean isUpdateTimePresent() {

        return false;
    }
}
