/*
 * Holds one display row of a month summary, made of date-range text, day text, an icon model and
 * min/max temperature strings. The strings are stored already formatted, and only this package can
 * build the row.
 */
package com.quarizo.weather.vm;

public class MonthSummaryDataViewModel {

    private final String dates;
    private final String days;
    private final WeatherIconViewModel icon;
    private final String minTemp, maxTemp;

    /**
     * The icon is stored by reference; WeatherIconViewModel has only final fields, so sharing it
     * between rows is harmless.
     */
    MonthSummaryDataViewModel(String dates, String days,
        WeatherIconViewModel icon, String minTemp, String maxTemp) {
        this.dates = dates;
        this.days = days;
        this.icon = icon;
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
    }

    public String getDates() {
        return dates;
    }

    public String getDays() {
        return days;
    }

    public WeatherIconViewModel getIcon() {
        return icon;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public String getMaxTemp() {
        return maxTemp;
    }
}
