/*
 * Describes a month grid as a leading day offset, a list of weekday header entries, each a string
 * paired with a Boolean flag, and the list of day cells, all set once by a package-private
 * constructor.
 */
package com.quarizo.weather.vm;

import com.quarizo.weather.util.Pair;

import java.util.List;

public class MonthCalendarViewModel {

    private final int dayOffset;
    private final List<Pair<String, Boolean>> weekDays;
    private final List<MonthCalendarDayViewModel> days;

    MonthCalendarViewModel(int dayOffset,
        List<Pair<String, Boolean>> weekDays, List<MonthCalendarDayViewModel> days) {
        this.dayOffset = dayOffset;
        this.weekDays = weekDays;
        this.days = days;
    }

    public int getDayOffset() {
        return dayOffset;
    }

    public List<Pair<String, Boolean>> getWeekDays() {
        return weekDays;
    }

    public List<MonthCalendarDayViewModel> getDays() {
        return days;
    }
}
