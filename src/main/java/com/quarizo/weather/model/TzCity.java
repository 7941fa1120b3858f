/*
 * City subclass that can expose time-zone data: getTimeZoneData Base64-decodes tzData's payload
 * and getTimeZoneHash returns its hash, and both return null when tzData is null.
 */
package com.quarizo.weather.model;

import android.util.Base64;

public class TzCity extends City {

    private final TimeZoneData tzData = null;

    public TzCity(int geonames, String name, String country, double lat, double lon, double alt, String tzName, String adminCode) {
        super(geonames, name, country, lat, lon, alt, tzName, adminCode);
    }

    public byte[] getTimeZoneData(){
        return tzData != null ? Base64.decode(tzData.getData(), Base64.DEFAULT) : null;
    }

    public String getTimeZoneHash(){
        return tzData != null ? tzData.getHash() : null;
    }
}
