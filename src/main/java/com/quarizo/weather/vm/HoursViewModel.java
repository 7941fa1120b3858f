/*
 * Holds the per-hour display data behind one screen: a clock model, lists of time strings,
 * temperature values, dated positions and positioned icons, plus an int and a float that are
 * passed through unchanged. Only code in this package can call the constructor, which sets every
 * field once; the getters then hand the values back. Date and WeatherIcon both extend Pos, so each
 * item carries an int position next to its payload.
 */
package com.quarizo.weather.vm;

import java.util.List;

public class HoursViewModel {

    private final ClockViewModel clockViewModel;
    private final List<String> times, timeSups;
    private final List<Value> temps;
    private final List<Date> dates;
    private final List<WeatherIcon> weatherIcons;
    private final int curNumber;
    private final float curRatio;

    /**
     * Package-private: only code in com.quarizo.weather.vm can build this model.
     */
    HoursViewModel(ClockViewModel clockViewModel, List<String> times, List<String> timeSups,
        List<Value> temps, List<Date> dates, List<WeatherIcon> weatherIcons,
        int curNumber, float curRatio) {
        // Each list is kept by reference, not copied, so if the builder changes a list later, the
        // getters show that change.
        this.clockViewModel = clockViewModel;
        this.times = times;
        this.timeSups = timeSups;
        this.temps = temps;
        this.dates = dates;
        this.weatherIcons = weatherIcons;
        this.curNumber = curNumber;
        this.curRatio = curRatio;
    }

    public ClockViewModel getClockViewModel() {
        return clockViewModel;
    }

    public List<String> getTimes() {
        return times;
    }

    public List<String> getTimeSups() {
        return timeSups;
    }

    public List<Value> getTemps() {
        return temps;
    }

    public List<Date> getDates() {
        return dates;
    }

    public List<WeatherIcon> getWeatherIcons() {
        return weatherIcons;
    }

    public int getCurNumber() {
        return curNumber;
    }

    public float getCurRatio() {
        return curRatio;
    }

    /**
     * Base for items placed at an int position; its constructor is package-private, but Date has a
     * public constructor, so code outside the package can still build positioned dates.
     */
    public static class Pos {

        private final int pos;

        Pos(int pos) {
            this.pos = pos;
        }

        public int getPos() {
            return pos;
        }
    }

    /**
     * Pairs a ready-made display string with its float value; they are passed in separately, so
     * nothing here checks that the text matches the number.
     */
    public static class Value {

        private final String string;
        private final float value;

        Value(String string, float value) {
            this.string = string;
            this.value = value;
        }

        public String getString() {
            return string;
        }

        public float getValue() {
            return value;
        }
    }

    public static class Date extends Pos {

        private final String dateStr;

        public Date(int pos, String dateStr) {
            super(pos);
            this.dateStr = dateStr;
        }

        public String getDateStr() {
            return dateStr;
        }
    }

    /**
     * Its constructor is package-private, unlike Date's, so only this package can attach an icon
     * model to a position.
     */
    public static class WeatherIcon extends Pos {

        private final WeatherIconViewModel iconViewModel;

        WeatherIcon(int pos, WeatherIconViewModel iconViewModel) {
            super(pos);
            this.iconViewModel = iconViewModel;
        }

        public WeatherIconViewModel getIconViewModel() {
            return iconViewModel;
        }
    }
}
