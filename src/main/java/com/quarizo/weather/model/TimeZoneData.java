package com.quarizo.weather.model;

/** A compiled time zone as the server sends it: Base64 data and the hash of that version. */
public class TimeZoneData {

    private final String data;
    private final String hash;

    public TimeZoneData(String data, String hash) {
        this.data = data;
        this.hash = hash;
    }

    public String getData() {
        return data;
    }

    public String getHash() {
        return hash;
    }
}
