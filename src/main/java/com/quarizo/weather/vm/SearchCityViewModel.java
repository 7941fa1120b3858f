/*
 * Adds a search result's location to a city weather model: path text, latitude, longitude and
 * altitude as doubles, a timezone and a hash. It extends the parent's Parcelable support by
 * appending its own fields after the parent's, and the private Parcel constructor reads them back
 * in the same order.
 */
package com.quarizo.weather.vm;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchCityViewModel extends CityWeatherViewModel {

    private final String path;
    private final double latitude, longitude, altitude;
    private final String timezone, hash;

    public SearchCityViewModel(int id, String name, String path,
        double latitude, double longitude, double altitude,
        String timezone, String hash) {
        // The short form passes a null weather model, for a city found by search before any
        // weather is loaded.
        this(id, name, path, null, latitude, longitude, altitude, timezone, hash);
    }

    public SearchCityViewModel(int id, String name, String path, WeatherViewModel model,
        double latitude, double longitude, double altitude,
        String timezone, String hash) {
        super(id, name, model);
        this.path = path;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.timezone = timezone;
        this.hash = hash;
    }

    public String getPath() {
        return path;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getHash() {
        return hash;
    }

    /**
     * Prints this class's fields first, then adds the parent's own text after the closing brace.
     */
    @Override
    public String toString() {
        return "SearchCityViewModel{"
            + "path='" + path + '\''
            + ", latitude=" + latitude
            + ", longitude=" + longitude
            + ", altitude=" + altitude
            + ", timezone='" + timezone + '\''
            + ", hash='" + hash + '\''
            + "} " + super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parent's fields go first, then path, the three doubles and the two strings; the Parcel
     * constructor must read them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.path);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.altitude);
        dest.writeString(this.timezone);
        dest.writeString(this.hash);
    }

    private SearchCityViewModel(Parcel in) {
        // The parent has to consume its fields before this class reads its own, because a Parcel
        // is read in sequence.
        super(in);
        this.path = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.altitude = in.readDouble();
        this.timezone = in.readString();
        this.hash = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to size typed arrays.
     */
    public static final Parcelable.Creator<SearchCityViewModel> CREATOR = new Parcelable.Creator<SearchCityViewModel>() {
        @Override
        public SearchCityViewModel createFromParcel(Parcel source) {
            return new SearchCityViewModel(source);
        }

        @Override
        public SearchCityViewModel[] newArray(int size) {
            return new SearchCityViewModel[size];
        }
    };
}
