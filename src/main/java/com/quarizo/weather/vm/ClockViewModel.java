/*
 * Carries the values a clock face shows for one city: the time, a rotation distance, scale colors,
 * and lists of hour texts, temperatures and icon entries. Every field is final and set once by the
 * constructor, which keeps the given array and lists as they are rather than copying them.
 */
package com.quarizo.weather.vm;

import com.quarizo.weather.util.Pair;

import java.util.List;

public class ClockViewModel {

    private final String cityName;
    private final int hours;
    private final int minutes;
    private final int rotateDistance;
    private final int[] scaleColors;
    private final List<String> hourTexts;
    private final List<String> temperatures;
    private final List<Pair<Double, WeatherIconViewModel>> icons;

    /**
     * Stores the array and lists by reference, so later changes the caller makes to them show
     * through the getters.
     */
    public ClockViewModel(String cityName, int hours, int minutes, int rotateDistance, int[] scaleColors, List<String> hourTexts, List<String> temperatures, List<Pair<Double, WeatherIconViewModel>> icons) {
        this.cityName = cityName;
        this.hours = hours;
        this.minutes = minutes;
        this.scaleColors = scaleColors;
        this.rotateDistance = rotateDistance;
        this.hourTexts = hourTexts;
        this.temperatures = temperatures;
        this.icons = icons;
    }

    public String getCityName() {
        return cityName;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getRotateDistance() {
        return rotateDistance;
    }

    public int[] getScaleColors() {
        return scaleColors;
    }

    public List<String> getHourTexts() {
        return hourTexts;
    }

    public List<String> getTemperatures() {
        return temperatures;
    }

    public List<Pair<Double, WeatherIconViewModel>> getIcons() {
        return icons;
    }
}
