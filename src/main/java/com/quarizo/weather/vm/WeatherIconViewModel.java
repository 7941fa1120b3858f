/*
 * Names a weather icon by three values: cloudiness, a weather event and a night flag. Instances
 * are immutable and compare by value, and four shared constants cover daytime skies with no event.
 * They are passed between Android components as Parcels of three bytes, and the label and
 * temperature subclasses add their own fields after these three.
 */
package com.quarizo.weather.vm;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarizo.weather.model.Cloudiness;
import com.quarizo.weather.model.WeatherEvent;

import java.util.Objects;

public class WeatherIconViewModel implements Parcelable {

    /**
     * All four constants are daytime with WeatherEvent.NO; any night or event icon has to be built
     * by its own constructor.
     */
    public static final WeatherIconViewModel CLEAR
        = new WeatherIconViewModel(Cloudiness.CLEAR, WeatherEvent.NO, false);
    public static final WeatherIconViewModel PARTLY
        = new WeatherIconViewModel(Cloudiness.PARTLY, WeatherEvent.NO, false);
    public static final WeatherIconViewModel CLOUDY
        = new WeatherIconViewModel(Cloudiness.CLOUDY, WeatherEvent.NO, false);
    public static final WeatherIconViewModel OVERCAST
        = new WeatherIconViewModel(Cloudiness.OVERCAST, WeatherEvent.NO, false);

    private final Cloudiness cloudiness;
    private final WeatherEvent event;
    private final boolean isNight;

    public WeatherIconViewModel(Cloudiness cloudiness, WeatherEvent event, boolean isNight) {
        this.cloudiness = cloudiness;
        this.event = event;
        this.isNight = isNight;
    }

    public Cloudiness getCloudiness() {
        return cloudiness;
    }

    public WeatherEvent getEvent() {
        return event;
    }

    public boolean isNight() {
        return isNight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are written as ordinal bytes, so reordering Cloudiness or WeatherEvent would make
        // parcels decode to different values.
        dest.writeByte((byte) this.cloudiness.ordinal());
        dest.writeByte((byte) this.event.ordinal());
        dest.writeByte(this.isNight ? (byte) 1 : (byte) 0);
    }

    protected WeatherIconViewModel(Parcel in) {
        // Each byte is turned back into its enum by getByIndex, in the same order writeToParcel
        // used: cloudiness, then event, then the night flag.
        this.cloudiness = Cloudiness.getByIndex(in.readByte());
        this.event = WeatherEvent.getByIndex(in.readByte());
        // Any nonzero byte reads as night; writeToParcel itself only ever writes 0 or 1.
        this.isNight = in.readByte() != 0;
    }

    public static final Parcelable.Creator<WeatherIconViewModel> CREATOR
        = new Parcelable.Creator<WeatherIconViewModel>() {
        @Override
        public WeatherIconViewModel createFromParcel(Parcel source) {
            return new WeatherIconViewModel(source);
        }

        @Override
        public WeatherIconViewModel[] newArray(int size) {
            return new WeatherIconViewModel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Checking with getClass, not instanceof, means a subclass instance never equals a plain
        // icon with the same three values, and each subclass's own equals can rely on that.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WeatherIconViewModel that = (WeatherIconViewModel) o;

        // Enums are singletons, so reference comparison is the right equality check here.
        if (cloudiness != that.cloudiness) {
            return false;
        }
        if (event != that.event) {
            return false;
        }
        return isNight == that.isNight;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal icons always get equal hashes.
        return Objects.hash(cloudiness, event, isNight);
    }

    @Override
    public String toString() {
        return "WeatherViewModel{"
            + "cloudiness=" + cloudiness
            + ", event=" + event
            + ", isNight=" + isNight
            + '}';
    }
}
