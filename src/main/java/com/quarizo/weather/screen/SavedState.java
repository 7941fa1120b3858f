/*
 * Wraps a MainState with the time it was captured so it can travel in a Bundle or Intent extra as
 * a Parcelable; StateActivity compares these timestamps to choose between a saved state and a
 * launch state.
 */
package com.quarizo.weather.screen;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.main.MainState;

public class SavedState implements Parcelable {
    private final long ts;
    private final MainState state;

    public SavedState(MainState state) {
        // Stamped at construction, so the time marks when the state was saved, not when it last
        // changed.
        ts = ServiceProvider.getCurrentTime();
        this.state = state;
    }

    public long getTs() {
        return ts;
    }

    public MainState getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one side alone
     * corrupts the read.
     */
    private SavedState(Parcel in) {
        ts = in.readLong();
        state = in.readParcelable(MainState.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ts);
        dest.writeParcelable(state, flags);
    }

    public static final Parcelable.Creator<SavedState> CREATOR
            = new Parcelable.Creator<SavedState>() {
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };

    @Override
    public String toString() {
        return "SavedState{" +
                "ts=" + WeatherApplication.format(ts) +
                ", state=" + state +
                '}';
    }
}
