package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.R;
import com.quarizo.weather.vm.WeatherLabelViewModel;

/**
 * Layout with a cloud row inside cloudRoot, bound to one WeatherLabelViewModel.
 */
public abstract class CloudPrecBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cloud;

  @NonNull
  public final FrameLayout cloudRoot;

  /**
   * Set only through setWeatherLabel, which also schedules the rebind that uses it.
   */
  @Bindable
  protected WeatherLabelViewModel mWeatherLabel;

  protected CloudPrecBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cloud, FrameLayout cloudRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cloud = cloud;
    this.cloudRoot = cloudRoot;
  }

  /**
   * May be null; the implementation then clears the label text and passes null to the icon.
   */
  public abstract void setWeatherLabel(@Nullable WeatherLabelViewModel weatherLabel);

  @Nullable
  public WeatherLabelViewModel getWeatherLabel() {
    return mWeatherLabel;
  }

  /**
   * With attachToRoot false, root supplies layout parameters but the inflated view is not added to
   * it.
   */
  @NonNull
  public static CloudPrecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static CloudPrecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CloudPrecBinding>inflateInternal(inflater, R.layout.cloud_prec, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the root's layout parameters are not resolved against any container.
   */
  @NonNull
  public static CloudPrecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static CloudPrecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CloudPrecBinding>inflateInternal(inflater, R.layout.cloud_prec, null, false, component);
  }

  /**
   * The view must be the root of a cloud_prec layout; the result is cast to this type.
   */
  @NonNull
  public static CloudPrecBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static CloudPrecBinding bind(@NonNull View view, @Nullable Object component) {
    return (CloudPrecBinding)bind(component, view, R.layout.cloud_prec);
  }
}
