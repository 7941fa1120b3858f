package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.R;

/**
 * Holds three text views named d, dw and m, and three bindable strings: date, day and month.
 */
public abstract class DateViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView d;

  @NonNull
  public final TextView dw;

  @NonNull
  public final TextView m;

  /**
   * All three strings may be null and are changed only through the abstract setters below.
   */
  @Bindable
  protected String mDate;

  @Bindable
  protected String mDay;

  @Bindable
  protected String mMonth;

  protected DateViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView d, TextView dw, TextView m) {
    super(_bindingComponent, _root, _localFieldCount);
    this.d = d;
    this.dw = dw;
    this.m = m;
  }

  /**
   * Each setter is expected to store its value and schedule a rebind of the matching view.
   */
  public abstract void setDate(@Nullable String date);

  public abstract void setDay(@Nullable String day);

  public abstract void setMonth(@Nullable String month);

  /**
   * Returns the value last passed to setDay, or null if it was never set.
   */
  @Nullable
  public String getDay() {
    return mDay;
  }

  @Nullable
  public String getDate() {
    return mDate;
  }

  @Nullable
  public String getMonth() {
    return mMonth;
  }

  /**
   * With attachToRoot false, root supplies layout parameters but the inflated view is not added to
   * it.
   */
  @NonNull
  public static DateViewBinding inflate(@NonNull LayoutInflater inflater,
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
  public static DateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DateViewBinding>inflateInternal(inflater, R.layout.date_view, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the root's layout parameters are not resolved against any container.
   */
  @NonNull
  public static DateViewBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static DateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DateViewBinding>inflateInternal(inflater, R.layout.date_view, null, false, component);
  }

  /**
   * The view must be the root of a date_view layout; the result is cast to this type.
   */
  @NonNull
  public static DateViewBinding bind(@NonNull View view) {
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
  public static DateViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (DateViewBinding)bind(component, view, R.layout.date_view);
  }
}
