/*
 * Configures a TIME_DATE widget through the shared two-step setup screen.
 */
package com.quarizo.weather.screen.widget;

import com.quarizo.weather.nw.WidgetType;

public class WidgetTimeDateConfActivity extends
        WidgetConfActivity {

    @Override
    protected WidgetType getWidgetType() {

        return WidgetType.TIME_DATE;
    }
}
