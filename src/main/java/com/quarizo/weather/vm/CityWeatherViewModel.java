/*
 * Pairs a city's id and name with its current weather, both for data binding and for passing
 * through a Parcel. The weather sits in an ObservableField, so setWeather notifies bound observers
 * while the id and name stay fixed. Equality, hashing and the parcel form all read the weather
 * value held at that moment.
 */
package com.quarizo.weather.vm;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableField;

import java.util.Objects;

public class CityWeatherViewModel implements Parcelable {

    private final int id;
    private final String name;
    /**
     * Observable, so bound layouts update when setWeather replaces the value.
     */
    private final ObservableField<WeatherViewModel> weather;

    public CityWeatherViewModel(int id, String name, WeatherViewModel weather) {
        this.id = id;
        this.name = name;
        this.weather = new ObservableField<>(weather);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public WeatherViewModel getWeather() {
        return weather.get();
    }

    public void setWeather(WeatherViewModel weather) {
        this.weather.set(weather);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CityWeatherViewModel that = (CityWeatherViewModel) o;

        // Compares the current weather values, so two instances can stop being equal after either
        // one's weather is replaced.
        return (id == that.id) && Objects.equals(name, that.name) && Objects.equals(weather.get(), that.weather.get());
    }

    @Override
    public int hashCode() {
        // The hash follows the current weather too, so the hash of an instance held in a hashed
        // collection changes when setWeather is called.
        return Objects.hash(id, name, weather.get());
    }

    @Override
    public String toString() {
        return "CityWeatherViewModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", weather=" + weather.get() +
                '}';
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, then name, then weather.
     */
    protected CityWeatherViewModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // Passes WeatherViewModel's own class loader so the nested parcelable can be recreated.
        weather = new ObservableField<>((WeatherViewModel) in.readParcelable(WeatherViewModel.class.getClassLoader()));
    }

    public static final Creator<CityWeatherViewModel> CREATOR = new Creator<CityWeatherViewModel>() {
        @Override
        public CityWeatherViewModel createFromParcel(Parcel in) {
            return new CityWeatherViewModel(in);
        }

        @Override
        public CityWeatherViewModel[] newArray(int size) {
            return new CityWeatherViewModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeParcelable(weather.get(), flags);
    }
}
