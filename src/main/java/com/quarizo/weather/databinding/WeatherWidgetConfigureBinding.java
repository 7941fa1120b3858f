/*
 * Abstract binding for the weather_widget_configure layout, whose root is exposed as the stepper
 * field. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and
 * bind ends in ViewDataBinding.bind with it. Variants without a component argument supply
 * DataBindingUtil.getDefaultComponent(), while the deprecated ones take the component from the
 * caller.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.R;
import com.stepstone.stepper.StepperLayout;

public abstract class WeatherWidgetConfigureBinding extends ViewDataBinding {
  @NonNull
  public final StepperLayout stepper;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the implementation passes
   * 0.
   */
  protected WeatherWidgetConfigureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StepperLayout stepper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepper = stepper;
  }

  @NonNull
  public static WeatherWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WeatherWidgetConfigureBinding>inflateInternal(inflater, R.layout.weather_widget_configure, root, attachToRoot, component);
  }

  /**
   * No parent is given and attachToRoot is false, so the returned root is not attached to any view
   * group.
   */
  @NonNull
  public static WeatherWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WeatherWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WeatherWidgetConfigureBinding>inflateInternal(inflater, R.layout.weather_widget_configure, null, false, component);
  }

  public static WeatherWidgetConfigureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeatherWidgetConfigureBinding bind(@NonNull View view, @Nullable Object component) {
    return (WeatherWidgetConfigureBinding)bind(component, view, R.layout.weather_widget_configure);
  }
}
