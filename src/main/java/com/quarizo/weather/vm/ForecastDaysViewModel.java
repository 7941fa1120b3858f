/*
 * Bundles the list of forecast days with a single maxPrec value; it is created only within its
 * package and never changed afterward. Equality and hashing cover both the list and maxPrec. Two
 * instances are equal when their days are equal in the same order and maxPrec matches under
 * Float.compare.
 */
package com.quarizo.weather.vm;

import java.util.List;
import java.util.Objects;

public class ForecastDaysViewModel {

    private final List<ForecastDayViewModel> forecastDays;
    private final float maxPrec;

    ForecastDaysViewModel(List<ForecastDayViewModel> forecastDays, float maxPrec) {
        // Stored by reference, so later changes the caller makes to the list show through
        // getForecastDays.
        this.forecastDays = forecastDays;
        this.maxPrec = maxPrec;
    }

    public List<ForecastDayViewModel> getForecastDays() {
        return forecastDays;
    }

    public float getMaxPrec() {
        return maxPrec;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ForecastDaysViewModel that = (ForecastDaysViewModel) o;
        return Float.compare(that.maxPrec, maxPrec) == 0 && Objects.equals(forecastDays, that.forecastDays);
    }

    @Override
    public int hashCode() {
        return Objects.hash(forecastDays, maxPrec);
    }

    @Override
    public String toString() {
        return "ForecastDaysViewModel{" +
                "forecastDays=" + forecastDays +
                ", maxPrec=" + maxPrec +
                '}';
    }
}
