/*
 * Describes one forecast day, built in two steps. The package-private constructor sets the summary
 * values: period, icon data, week day, temperatures and prec. setParts then adds the weather text,
 * pres, wind, humidity, sun and moon data and the list of day parts, and those fields stay null
 * until it runs. The night, morning, day and evening getters read fixed positions 0 to 3 of that
 * list, and equality covers only part of the state.
 */
package com.quarizo.weather.vm;

import com.quarizo.weather.model.Cloudiness;
import com.quarizo.weather.model.DatePeriod;
import com.quarizo.weather.model.WeatherEvent;
import com.quarizo.weather.util.Pair;

import java.util.List;
import java.util.Objects;

public class ForecastDayViewModel {

    private final DatePeriod period;
    private final Cloudiness cloudiness;
    private final WeatherEvent event;
    private final boolean isNight;
    private final String weekDay;
    /**
     * Left out of equals, hashCode and toString.
     */
    private boolean isWeekEnd;
    private final String date;
    private final int minTemp;
    private final int maxTemp;
    private final String minTempStr;
    private final String maxTempStr;
    private String pres;
    private Pair<String, Float> wind;
    private final float prec;
    private final String precStr;
    private String weatherText;
    private SunMoonViewModel sunMoonViewModel;
    private List<ForecastDayPartViewModel> parts;
    private String humidity;

    ForecastDayViewModel(
            DatePeriod period,
            Cloudiness cloudiness,
            WeatherEvent event,
            boolean isNight,
            String weekDay,
            boolean isWeekEnd,
            String date,
            int minTemp,
            int maxTemp,
            String minTempStr,
            String maxTempStr,
            float prec,
            String precStr) {
        this.period = period;
        this.cloudiness = cloudiness;
        this.event = event;
        this.isNight = isNight;
        this.weekDay = weekDay;
        this.isWeekEnd = isWeekEnd;
        this.date = date;
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        this.minTempStr = minTempStr;
        this.maxTempStr = maxTempStr;
        this.prec = prec;
        this.precStr = precStr;
    }

    /**
     * Must run before any getter that reads the parts: getNight through getEvening index the list
     * directly. They throw a NullPointerException while it is null and an
     * IndexOutOfBoundsException when it holds fewer than four entries.
     */
    void setParts(
            String weatherText,
            String pres,
            Pair<String, Float> wind,
            String humidity,
            SunMoonViewModel sunMoonViewModel,
            List<ForecastDayPartViewModel> parts) {
        this.weatherText = weatherText;
        this.pres = pres;
        this.wind = wind;
        this.humidity = humidity;
        this.sunMoonViewModel = sunMoonViewModel;
        this.parts = parts;
    }

    public DatePeriod getPeriod() {
        return period;
    }

    public Cloudiness getCloudiness() {
        return cloudiness;
    }

    public WeatherEvent getEvent() {
        return event;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public boolean isWeekEnd() {
        return isWeekEnd;
    }

    public String getDate() {
        return date;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public String getMinTempStr() {
        return minTempStr;
    }

    public String getMaxTempStr() {
        return maxTempStr;
    }

    public String getTemps() {
        // Joins the two texts with an ellipsis character and no spaces, so "-3" and "5" give
        // "-3…5".
        return minTempStr + "…" + maxTempStr;
    }

    public float getPrec() {
        return prec;
    }

    public String getPrecStr() {
        return precStr;
    }

    public WeatherIconViewModel getWeather() {
        return new WeatherIconViewModel(cloudiness, event, isNight);
    }

    public String getWeatherText() {
        return weatherText;
    }

    public String getPres() {
        return pres;
    }

    public Pair<String, Float> getWind() {
        return wind;
    }

    public String getHumidity() {
        return humidity;
    }

    public SunMoonViewModel getSunMoon() {
        return sunMoonViewModel;
    }

    public ForecastDayPartViewModel getNight() {
        // Index 0 is the night part; the four getters expect the list in the order night, morning,
        // day, evening.
        return parts.get(0);
    }

    public ForecastDayPartViewModel getMorning() {
        return parts.get(1);
    }

    public ForecastDayPartViewModel getDay() {
        return parts.get(2);
    }

    public ForecastDayPartViewModel getEvening() {
        return parts.get(3);
    }

    public List<ForecastDayPartViewModel> getParts() {
        return parts;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ForecastDayViewModel that = (ForecastDayViewModel) o;
        // Includes weatherText and parts, which come from setParts, but leaves out isWeekEnd,
        // pres, wind, humidity and the sun and moon data, so days that differ only in those
        // compare equal; Float.compare treats NaN prec values as equal.
        return isNight == that.isNight && minTemp == that.minTemp && maxTemp == that.maxTemp && Float.compare(that.prec, prec) == 0 && Objects.equals(period, that.period) && cloudiness == that.cloudiness && event == that.event && Objects.equals(weekDay, that.weekDay) && Objects.equals(date, that.date) && Objects.equals(minTempStr, that.minTempStr) && Objects.equals(maxTempStr, that.maxTempStr) && Objects.equals(precStr, that.precStr) && Objects.equals(weatherText, that.weatherText) && Objects.equals(parts, that.parts);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal days share a hash.
        return Objects.hash(period, cloudiness, event, isNight, weekDay, date, minTemp, maxTemp, minTempStr, maxTempStr, prec, precStr, weatherText, parts);
    }

    @Override
    public String toString() {
        return "ForecastDayViewModel{" +
                "period=" + period +
                ", cloudiness=" + cloudiness +
                ", event=" + event +
                ", isNight=" + isNight +
                ", weekDay='" + weekDay + '\'' +
                ", date='" + date + '\'' +
                ", minTemp=" + minTemp +
                ", maxTemp=" + maxTemp +
                ", minTempStr='" + minTempStr + '\'' +
                ", maxTempStr='" + maxTempStr + '\'' +
                ", prec=" + prec +
                ", precStr='" + precStr + '\'' +
                ", weatherText='" + weatherText + '\'' +
                ", parts=" + parts +
                '}';
    }
}
