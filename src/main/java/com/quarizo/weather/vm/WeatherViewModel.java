/*
 * Extends an icon model with a float temperature and two display strings, with and without the
 * degree sign, which WeatherUtils formats once in the constructor. For Parcel transfer it writes
 * the float and both strings after the parent's bytes, and the reading constructor takes the
 * strings back as they were written instead of formatting them again.
 */
package com.quarizo.weather.vm;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarizo.weather.model.Cloudiness;
import com.quarizo.weather.model.WeatherEvent;

import java.util.Objects;

public class WeatherViewModel extends WeatherIconViewModel {

    private final float tempValue;
    private final String temp, tempNoDegree;

    public WeatherViewModel(float tempValue, Cloudiness cloudiness, WeatherEvent event,
        boolean isNight) {
        super(cloudiness, event, isNight);
        this.tempValue = tempValue;
        // Both strings are computed once here, so getters never format again; the false argument
        // selects the version without the degree sign.
        this.temp = WeatherUtils.getTemperatureString(tempValue);
        this.tempNoDegree = WeatherUtils.getTemperatureString(tempValue, false);
    }

    public float getTempValue() {
        return tempValue;
    }

    public String getTemp() {
        return temp;
    }

    public String getTempNoDegree() {
        return tempNoDegree;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.tempValue);
        // The formatted text travels with the float, so the receiver sees exactly the strings the
        // sender made.
        dest.writeString(this.temp);
        dest.writeString(this.tempNoDegree);
    }

    private WeatherViewModel(Parcel in) {
        super(in);
        this.tempValue = in.readFloat();
        this.temp = in.readString();
        this.tempNoDegree = in.readString();
    }

    public static final Parcelable.Creator<WeatherViewModel> CREATOR
        = new Parcelable.Creator<WeatherViewModel>() {
        @Override
        public WeatherViewModel createFromParcel(Parcel source) {
            return new WeatherViewModel(source);
        }

        @Override
        public WeatherViewModel[] newArray(int size) {
            return new WeatherViewModel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        WeatherViewModel that = (WeatherViewModel) o;

        // Float.compare treats NaN as equal to itself and keeps 0.0f and -0.0f apart, which a
        // plain == check would not do.
        if (Float.compare(that.tempValue, tempValue) != 0) {
            return false;
        }
        // Equality uses tempValue and temp alongside the icon fields; tempNoDegree is not
        // compared.
        return Objects.equals(temp, that.temp);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals uses, that is the parent's hash, tempValue and temp, so
        // equal objects get equal hashes.
        return Objects.hash(super.hashCode(), tempValue, temp);
    }

    @Override
    public String toString() {
        // Prints the temperature fields and then adds the parent's text after them.
        return "WeatherViewModel{"
            + "tempValue=" + tempValue
            + ", temp='" + temp
            + '\'' + "} " + super.toString();
    }
}
