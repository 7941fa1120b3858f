/*
 * Holds an immutable snapshot of the main screen: the city, its loaded weather model, the last
 * error, and the time the snapshot was made. Every constructor stamps now from
 * ServiceProvider.getCurrentTime, so update() yields the same contents with a fresh time, while
 * update(model) swaps the model and clears the error. Parcel form is now, city, model, then the
 * error as Java-serialized bytes, and the reading constructor must keep that order.
 */
package com.quarizo.weather.screen.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.ServiceProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Objects;

public class MainState implements Parcelable{
    public static final Creator<MainState> CREATOR = new Creator<MainState>() {
        @Override
        public MainState createFromParcel(Parcel in) {
            return new MainState(in);
        }

        @Override
        public MainState[] newArray(int size) {
            return new MainState[size];
        }
    };

    /**
     * Set at construction and never carried over, so each update gets a new value.
     */
    private final long now;
    private final City city;
    private final WeatherModel model;
    private final Throwable throwable;

    public MainState() {
        this(null, null, null);
    }

    public MainState(City city) {
        this(city, null, null);
    }

    public MainState(City city, WeatherModel model) {
        this(city, model, null);
    }

    public MainState(City city, Throwable throwable) {
        this(city, null, throwable);
    }

    public MainState update() {
        return new MainState(city, model, throwable);
    }

    /**
     * The error is dropped because a new model replaces whatever failure came before.
     */
    public MainState update(WeatherModel result) {
        return new MainState(city, result, null);
    }

    private MainState(City city, WeatherModel model, Throwable throwable) {
        this.now = ServiceProvider.getCurrentTime();
        this.city = city;
        this.model = model;
        this.throwable = throwable;
    }

    public long getNow() {
        return now;
    }

    public City getCity() {
        return city;
    }

    public WeatherModel getModel() {
        return model;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MainState mainState = (MainState) o;
        // The error is not compared, so states that differ only in their error are equal. States
        // made at different times are never equal.
        return now == mainState.now &&
            Objects.equals(city, mainState.city) &&
            Objects.equals(model, mainState.model);
    }

    @Override
    public int hashCode() {

        return Objects.hash(now, city, model);
    }

    /**
     * Reads in the same order writeToParcel writes. A null byte array gives a null error, and any
     * failure while deserializing yields a generic Exception so restoring the state still
     * succeeds.
     */
    protected MainState(Parcel in) {
        now = in.readLong();
        city = in.readParcelable(City.class.getClassLoader());
        model = in.readParcelable(WeatherModel.class.getClassLoader());
        Throwable t;
        try {
            byte[] tmp = in.createByteArray();
            if (tmp != null) {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(tmp);
                try (ObjectInputStream ois = new ObjectInputStream(byteArrayInputStream)) {
                    t = (Throwable) ois.readObject();
                }
            } else {
                t = null;
            }
        } catch (Throwable throwable) {
            t = new Exception("Cannot read exception");
        }
        throwable = t;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(now);
        dest.writeParcelable(city, flags);
        dest.writeParcelable(model, flags);

        // A null error still serializes as a null reference and reads back as null. If the error
        // cannot be serialized, a MainStateException wrapper is tried, and if that also fails a
        // null array is written.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(baos)) {
            oos.writeObject(throwable);
        } catch (IOException e) {
            // Discards partial output from the failed first attempt before writing the wrapper.
            baos.reset();
            try (ObjectOutputStream oos = new ObjectOutputStream(baos)) {
                oos.writeObject(new MainStateException(throwable));
            } catch (IOException e2) {
                baos = null;
            }
        }
        dest.writeByteArray(baos != null ? baos.toByteArray() : null);
    }

    @Override
    public String toString() {
        return "MainState{" +
            WeatherApplication.format(now) + ", " +
            (city == null ? "null" : city.getRealName()) + ", " +
            (model == null ? "null" : WeatherApplication.format(model.getValidUntil())) + ", " +
            throwable +
            '}';
    }
}
