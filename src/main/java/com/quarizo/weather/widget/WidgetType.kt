package com.quarizo.weather.widget

import com.quarizo.weather.R

/**
 * The later widgets, in the order of their providers: ONE WidgetSmall, TWO WidgetTimeDate, THREE
 * WidgetTimeDateSmall, FOUR WidgetClock, FIVE WidgetTimeDateDays3, SIX WidgetResponsive. The layout
 * is each provider's initialLayout, which is how WidgetActivity finds the type of a widget id; the
 * icons go before the name of the current-location city.
 */
enum class WidgetType(val layout: Int, val lightIcon: Int, val darkIcon: Int) {
    ONE(R.layout.widget_later_small, R.drawable.ic_widget_location_light, R.drawable.ic_widget_location_dark),
    TWO(R.layout.widget_later_time_date, R.drawable.ic_widget_location_light, R.drawable.ic_widget_location_dark),
    THREE(R.layout.widget_later_time_date_small, R.drawable.ic_widget_location_light, R.drawable.ic_widget_location_dark),
    FOUR(R.layout.widget_later_clock, R.drawable.ic_widget_location_light, R.drawable.ic_widget_location_dark),
    FIVE(R.layout.widget_later_days3, R.drawable.ic_widget_location_light, R.drawable.ic_widget_location_dark),
    SIX(R.layout.widget_responsive_large, R.drawable.ic_widget_location_light, R.drawable.ic_widget_location_dark)
}
