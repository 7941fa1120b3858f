/*
 * Describes a location (coordinates plus address lines), a language and the last time zone with
 * its hash. serialize and parse convert the coordinates and address lines to and from
 * newline-separated text; the language and time zone are not included. isNear compares two
 * requests by distance and address.
 */
package com.quarizo.weather.model;

import android.location.Location;

import com.annimon.stream.Stream;

import java.util.Arrays;
import java.util.List;

public class LocationInfoRequest {

    private final Double latitude;
    private final Double longitude;
    private final List<String> addressInfos;
    private String lastTimeZone;
    private String lastTimeZoneHash;
    private final String lang;

    private final static char DELIM = '\n';

    /**
     * Leaves coordinates and addresses null, so serialize returns null, and isNear must not be
     * used with this object because unboxing the null coordinates would throw.
     */
    public LocationInfoRequest(String lang) {
        this.lang = lang;
        this.latitude = null;
        this.longitude = null;
        this.addressInfos = null;
    }


    public LocationInfoRequest(double latitude, double longitude, List<String> addressInfos, String lang) {
        this.lang = lang;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addressInfos = addressInfos;
    }

    /**
     * The limit -1 keeps trailing empty strings. As a result, "1.5\n2.5\nA\n" yields the addresses
     * [A, ""], and serialize output round-trips exactly. The address list is a fixed-size view
     * over the split array, and lang is left null.
     */
    public static LocationInfoRequest parse(String string) {
        final String[] data = string.split(String.valueOf(DELIM), -1);
        return new LocationInfoRequest(Double.parseDouble(data[0]),
                Double.parseDouble(data[1]),
                Arrays.asList(data).subList(2, data.length),
                null);
    }

    public String getLang() {
        return lang;
    }

    public String getLastTimeZone() {
        return lastTimeZone;
    }

    public String getLastTimeZoneHash() {
        return lastTimeZoneHash;
    }

    /**
     * The time zone and its hash are always replaced together.
     */
    public void setLastTimeZone(final String lastTimeZone, final String lastTimeZoneHash) {
        this.lastTimeZone = lastTimeZone;
        this.lastTimeZoneHash = lastTimeZoneHash;
    }

    public String serialize() {
        if (latitude == null || longitude == null || addressInfos == null)
            return null;
        final StringBuilder res = new StringBuilder();
        res.append(latitude).append(DELIM).append(longitude).append(DELIM);
        Stream.of(addressInfos).forEach((info) -> res.append(info).append(DELIM));
        // Drops the delimiter after the last entry; with no addresses it drops the one after the
        // longitude, giving "lat\nlon".
        res.setLength(res.length() - 1);
        return res.toString();
    }

    /**
     * True when the points are under 25000 metres apart and either both address lists are equal or
     * the other's list is empty. Both objects need coordinates, and the other object needs a
     * non-null list.
     */
    public boolean isNear(LocationInfoRequest info) {
        final float[] res = new float[1];
        Location.distanceBetween(latitude, longitude, info.latitude, info.longitude, res);
        return res[0] < 25000 && (addressInfos.equals(info.addressInfos) || info.addressInfos.isEmpty());
    }

    @Override
    public String toString() {
        return "LocationInfoRequest{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", addressInfos=" + addressInfos +
                ", lastTimeZone='" + lastTimeZone + '\'' +
                ", lastTimeZoneHash='" + lastTimeZoneHash + '\'' +
                ", lang='" + lang + '\'' +
                '}';
    }
}
