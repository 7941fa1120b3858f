/*
 * Immutable record of the city shown in the notification. Equality and hash code depend only on
 * the city ID, so two records for the same city compare equal.
 */
package com.quarizo.weather.repository;

public class NotificationInfo {
    private final int cityId;

    public NotificationInfo(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotificationInfo that = (NotificationInfo) o;

        return cityId == that.cityId;
    }

    @Override
    public int hashCode() {
        // The ID itself serves as the hash, consistent with equals comparing only cityId.
        return cityId;
    }

    @Override
    public String toString() {
        return "NotificationInfo{" +
                "cityId=" + cityId +
                '}';
    }
}
