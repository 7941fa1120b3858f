/*
 * Adds a text label to an icon model by copying the three icon values from a given model. The
 * label is appended after the parent's bytes when parcelling, and it also takes part in equality
 * and hashing.
 */
package com.quarizo.weather.vm;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class WeatherLabelViewModel extends WeatherIconViewModel {

    private final String label;

    public WeatherLabelViewModel(String label, WeatherIconViewModel model) {
        // Only the three values are copied, and the passed model is not kept, so later changes to
        // whatever created it cannot reach this object.
        super(model.getCloudiness(), model.getEvent(), model.isNight());
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The label goes after the parent's three bytes, and the Parcel constructor reads it back
        // only once super(in) has consumed those bytes.
        super.writeToParcel(dest, flags);
        dest.writeString(this.label);
    }

    private WeatherLabelViewModel(Parcel in) {
        super(in);
        this.label = in.readString();
    }

    public static final Parcelable.Creator<WeatherLabelViewModel> CREATOR = new Parcelable.Creator<WeatherLabelViewModel>() {
        @Override
        public WeatherLabelViewModel createFromParcel(Parcel source) {
            return new WeatherLabelViewModel(source);
        }

        @Override
        public WeatherLabelViewModel[] newArray(int size) {
            return new WeatherLabelViewModel[size];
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
        // The parent's equals has already matched the classes and compared cloudiness, event and
        // isNight, so only the label is left to check.
        if (!super.equals(o)) {
            return false;
        }

        WeatherLabelViewModel that = (WeatherLabelViewModel) o;

        return Objects.equals(label, that.label);
    }

    @Override
    public int hashCode() {
        // Mixes the parent's hash with the label, matching the fields equals compares.
        return Objects.hash(super.hashCode(), label);
    }
}
