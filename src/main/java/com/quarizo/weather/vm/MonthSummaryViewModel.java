/*
 * Collects raw month-summary entries, each a DatePeriod with int start and end dates, icon inputs
 * and float min/max temperatures, together with a byte array of temperatures. A null data list
 * marks the error state.
 */
package com.quarizo.weather.vm;

import com.quarizo.weather.model.Cloudiness;
import com.quarizo.weather.model.DatePeriod;
import com.quarizo.weather.model.WeatherEvent;

import java.util.List;

public class MonthSummaryViewModel {

    public static class Data {

        /**
         * Unlike the other fields, period is not final, so any holder of a Data can replace it
         * after construction.
         */
        public DatePeriod period;
        public final int startDate, endDate;
        public final Cloudiness cloudiness;
        public final WeatherEvent event;
        /**
         * Package-private, so callers outside this package read only the formatted values built
         * from these floats.
         */
        final float minTemp, maxTemp;

        Data(DatePeriod period, int startDate, int endDate,
            Cloudiness cloudiness, WeatherEvent event, float minTemp, float maxTemp) {
            this.period = period;
            this.startDate = startDate;
            this.endDate = endDate;
            this.cloudiness = cloudiness;
            this.event = event;
            this.minTemp = minTemp;
            this.maxTemp = maxTemp;
        }
    }

    private final List<Data> data;
    /**
     * The array is returned as is, not cloned, so any caller that writes to it changes the model's
     * own copy.
     */
    private final byte[] temperatures;

    MonthSummaryViewModel(List<Data> data, byte[] temperatures) {
        this.data = data;
        this.temperatures = temperatures;
    }

    public List<Data> getData() {
        return data;
    }

    public byte[] getTemperatures() {
        return temperatures;
    }

    /**
     * Only a null list counts as an error; an empty list is a valid result with no entries.
     */
    public boolean isError() {
        return data == null;
    }
}
