/*
 * Holds the values for one part of a forecast day: cloudiness, event, night flag, temperature,
 * wind, pres, prec and humidity. It is created only within its package and never changes after
 * construction. It builds a fresh WeatherIconViewModel from its cloudiness, event and night flag
 * on each getWeather call.
 */
package com.quarizo.weather.vm;

import com.quarizo.weather.model.Cloudiness;
import com.quarizo.weather.model.WeatherEvent;
import com.quarizo.weather.util.Pair;

import java.util.Objects;

public class ForecastDayPartViewModel {

    private final String pres;
    private final Cloudiness cloudiness;
    private final WeatherEvent event;
    private final boolean isNight;
    private final Pair<String, Float> wind;
    private final String temp;
    private final float prec;
    private final String precStr;
    private final String humidity;

    ForecastDayPartViewModel(
            Cloudiness cloudiness,
            WeatherEvent event,
            boolean isNight,
            String temp,
            Pair<String, Float> wind,
            String pres,
            float prec,
            String precStr,
            String humidity) {
        this.cloudiness = cloudiness;
        this.event = event;
        this.isNight = isNight;
        this.temp = temp;
        this.wind = wind;
        this.pres = pres;
        this.prec = prec;
        this.precStr = precStr;
        this.humidity = humidity;
    }

    public String getTemp() {
        return temp;
    }

    public Pair<String, Float> getWind() {
        return wind;
    }

    public String getPres() {
        return pres;
    }

    public float getPrec() {
        return prec;
    }

    public String getPrecStr() {
        return precStr;
    }

    public WeatherIconViewModel getWeather() {
        // A new instance is built on every call, so two calls never return the same object.
        return new WeatherIconViewModel(cloudiness, event, isNight);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ForecastDayPartViewModel that = (ForecastDayPartViewModel) o;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0; humidity is
        // left out of this check, of hashCode and of toString, so parts that differ only in
        // humidity compare equal.
        return isNight == that.isNight && Float.compare(that.prec, prec) == 0 && cloudiness == that.cloudiness && event == that.event && Objects.equals(temp, that.temp) && Objects.equals(wind, that.wind) && Objects.equals(pres, that.pres) && Objects.equals(precStr, that.precStr);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal parts share a hash.
        return Objects.hash(cloudiness, event, isNight, temp, wind, pres, prec, precStr);
    }

    @Override
    public String toString() {
        return "ForecastDayPartViewModel{" +
                "cloudiness=" + cloudiness +
                ", event=" + event +
                ", isNight=" + isNight +
                ", temp='" + temp + '\'' +
                ", wind=" + wind +
                ", pres='" + pres + '\'' +
                ", prec=" + prec +
                ", precStr='" + precStr + '\'' +
                '}';
    }

    public String getHumidity() {
        return humidity;
    }
}
