/*
 * Configures a CLOCK widget through the shared two-step widget setup screen.
 */
package com.quarizo.weather.screen.widget;

import com.quarizo.weather.nw.WidgetType;

public class WidgetClockConfActivity extends
        WidgetConfActivity {

    @Override
    protected WidgetType getWidgetType() {

        return WidgetType.CLOCK;
    }
}
