/*
 * Declares the typed handle for the exact_weather_view layout: static inflate and bind methods
 * create an instance through ViewDataBinding, the constructor keeps references to eleven child
 * views, and five bindable variables hold the data those views show. Callers change data through
 * the abstract setters, which the concrete subclass implements to mark the change and schedule a
 * rebind, while the getters just return the last value stored. The view fields are final and fixed
 * at construction, so a binding stays tied to the one view hierarchy it was built from.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.R;
import com.quarizo.weather.view.TextViewDrawableSize;
import com.quarizo.weather.view.UnitNameTextView;
import com.quarizo.weather.view.WindView;
import com.quarizo.weather.vm.CurrentsViewModel;

public abstract class ExactWeatherViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView comfortView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView eventView;

  @NonNull
  public final TextViewDrawableSize humidity;

  @NonNull
  public final TextView humidityLabel;

  @NonNull
  public final TextViewDrawableSize press;

  @NonNull
  public final UnitNameTextView pressLabel;

  @NonNull
  public final TextView tempView;

  @NonNull
  public final ConstraintLayout weather;

  @NonNull
  public final WindView wind;

  @NonNull
  public final UnitNameTextView windLabel;

  /**
   * Backing fields for the bindable variables; they are written by the subclass setters, so
   * reading one before its setter runs yields null.
   */
  @Bindable
  protected String mDate;

  @Bindable
  protected String mTemp;

  @Bindable
  protected String mEvent;

  @Bindable
  protected CurrentsViewModel mCurrents;

  @Bindable
  protected String mError;

  /**
   * The view arguments are resolved from the inflated hierarchy before this runs, and the fields
   * that keep them are final, so they cannot be swapped later.
   */
  protected ExactWeatherViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView comfortView, TextView dateView, TextView eventView, TextViewDrawableSize humidity,
      TextView humidityLabel, TextViewDrawableSize press, UnitNameTextView pressLabel,
      TextView tempView, ConstraintLayout weather, WindView wind, UnitNameTextView windLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comfortView = comfortView;
    this.dateView = dateView;
    this.eventView = eventView;
    this.humidity = humidity;
    this.humidityLabel = humidityLabel;
    this.press = press;
    this.pressLabel = pressLabel;
    this.tempView = tempView;
    this.weather = weather;
    this.wind = wind;
    this.windLabel = windLabel;
  }

  /**
   * Setters are abstract so each change can be recorded and a rebind requested; the views
   * themselves are updated later, when the pending bindings run, not inside the setter.
   */
  public abstract void setDate(@Nullable String date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  public abstract void setTemp(@Nullable String temp);

  @Nullable
  public String getTemp() {
    return mTemp;
  }

  public abstract void setEvent(@Nullable String event);

  @Nullable
  public String getEvent() {
    return mEvent;
  }

  /**
   * The currents model supplies comfort, pressure, humidity and wind together, so a null model
   * hides all of those views at once.
   */
  public abstract void setCurrents(@Nullable CurrentsViewModel currents);

  @Nullable
  public CurrentsViewModel getCurrents() {
    return mCurrents;
  }

  public abstract void setError(@Nullable String error);

  @Nullable
  public String getError() {
    return mError;
  }

  /**
   * Inflates R.layout.exact_weather_view with the default binding component; with attachToRoot
   * false the new hierarchy is not added to root, though root can still supply layout params.
   */
  @NonNull
  public static ExactWeatherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ExactWeatherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExactWeatherViewBinding>inflateInternal(inflater, R.layout.exact_weather_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, the same as passing null and false to the four-argument form.
   */
  @NonNull
  public static ExactWeatherViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ExactWeatherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ExactWeatherViewBinding>inflateInternal(inflater, R.layout.exact_weather_view, null, false, component);
  }

  /**
   * Wraps a hierarchy that is already inflated; the view must come from exact_weather_view, since
   * the lookup is keyed by that layout id.
   */
  @NonNull
  public static ExactWeatherViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ExactWeatherViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for view through ViewDataBinding using the layout id, then
    // casts it to this type.
    return (ExactWeatherViewBinding)bind(component, view, R.layout.exact_weather_view);
  }
}
