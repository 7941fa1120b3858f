/*
 * Declares the view fields and the bindable CityWeatherViewModel of the nav_city_action_view
 * layout, plus static helpers that inflate or bind that layout. Overloads without a component
 * argument use DataBindingUtil.getDefaultComponent(), and those without a parent inflate the view
 * unattached. bind wraps a view that already exists. NavCityActionViewBindingImpl supplies
 * setCityWeather, which stores the model and schedules the weather view's update.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.quarizo.weather.R;
import com.quarizo.weather.view.WeatherView;
import com.quarizo.weather.vm.CityWeatherViewModel;

public abstract class NavCityActionViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final SwitchMaterial onOff;

  @NonNull
  public final WeatherView weather;

  /**
   * May be null. getCityWeather returns whatever setCityWeather last stored, and a null model
   * leaves the weather view bound to null.
   */
  @Bindable
  protected CityWeatherViewModel mCityWeather;

  /**
   * The three views become public final fields. The subclass passes them from the slots that
   * mapBindings filled.
   */
  protected NavCityActionViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton deleteButton, SwitchMaterial onOff, WeatherView weather) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.onOff = onOff;
    this.weather = weather;
  }

  public abstract void setCityWeather(@Nullable CityWeatherViewModel cityWeather);

  @Nullable
  public CityWeatherViewModel getCityWeather() {
    return mCityWeather;
  }

  @NonNull
  public static NavCityActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NavCityActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NavCityActionViewBinding>inflateInternal(inflater, R.layout.nav_city_action_view, root, attachToRoot, component);
  }

  @NonNull
  public static NavCityActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NavCityActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the three-argument form with no parent and attachToRoot false, so the returned
    // root has no parent.
    return ViewDataBinding.<NavCityActionViewBinding>inflateInternal(inflater, R.layout.nav_city_action_view, null, false, component);
  }

  public static NavCityActionViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavCityActionViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (NavCityActionViewBinding)bind(component, view, R.layout.nav_city_action_view);
  }
}
