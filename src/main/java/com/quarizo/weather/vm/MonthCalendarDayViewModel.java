/*
 * Holds one day cell of a month calendar: a long date, its display text, min and max temperature
 * strings, and the three inputs of a weather icon. The icon inputs are kept as separate fields and
 * combined only when getWeather is called.
 */
package com.quarizo.weather.vm;

import com.quarizo.weather.model.Cloudiness;
import com.quarizo.weather.model.WeatherEvent;

public class MonthCalendarDayViewModel {

    private final long date;
    private final String dateStr;
    private final Cloudiness cloudiness;
    private final WeatherEvent event;
    private final boolean isNight;
    private final String minTempStr, maxTempStr;

    MonthCalendarDayViewModel(long date, String dateStr, Cloudiness cloudiness, WeatherEvent event,
        boolean isNight, String minTempStr, String maxTempStr) {
        this.date = date;
        this.dateStr = dateStr;
        this.cloudiness = cloudiness;
        this.event = event;
        this.isNight = isNight;
        this.minTempStr = minTempStr;
        this.maxTempStr = maxTempStr;
    }

    public long getDate() {
        return date;
    }

    public String getDateStr() {
        return dateStr;
    }

    /**
     * Builds a new icon model on every call, so two calls give different objects; they still
     * compare equal because WeatherIconViewModel.equals checks cloudiness, event and isNight.
     */
    public WeatherIconViewModel getWeather() {
        return new WeatherIconViewModel(cloudiness, event, isNight);
    }

    public String getMinTempStr() {
        return minTempStr;
    }

    public String getMaxTempStr() {
        return maxTempStr;
    }
}
