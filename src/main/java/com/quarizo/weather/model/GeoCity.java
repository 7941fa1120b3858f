/*
 * City variant that copies every field of an existing City and replaces the name returned by
 * getName with geoName. writeToParcel appends geoName after the superclass fields, and the private
 * Parcel constructor reads it back in that same order. Those two must stay in step.
 */
package com.quarizo.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GeoCity extends City implements Parcelable {

    private final String geoName;


    public GeoCity(String geoName, City city) {
        // city.getName() is dispatched dynamically, so wrapping another GeoCity stores that
        // object's geoName as the base name.
        super(city.getId(), city.getName(), city.getPath(), city.getLatitude(), city.getLongitude(), city.getAltitude(), city.getTimezone(), city.getHash());
        this.geoName = geoName;
    }

    @Override
    public String getName() {
        return geoName;
    }

    private GeoCity(Parcel source) {
        super(source);
        geoName = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(geoName);
    }

    @Override
    public String toString() {
        return "GeoCity{" +
                "geoName='" + geoName + '\'' +
                "} " + super.toString();
    }

    /**
     * Android looks up this static field by name when it recreates a GeoCity from a Parcel.
     */
    public static final Parcelable.Creator<GeoCity> CREATOR = new Creator<GeoCity>() {
        @Override
        public GeoCity createFromParcel(Parcel source) {
            return new GeoCity(source);
        }

        @Override
        public GeoCity[] newArray(final int size) {
            return new GeoCity[size];
        }
    };
}
