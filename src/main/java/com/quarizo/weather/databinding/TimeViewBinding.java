/*
 * Abstract data-binding base for time_view. It carries a bindable int position and a time string,
 * has no id-bearing views and offers the inflate and bind factories. The setters are abstract and
 * left to a subclass, while the getters read the protected fields. The factories without a
 * component pass DataBindingUtil.getDefaultComponent() and go on to inflateInternal or bind with
 * R.layout.time_view.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.R;

/**
 * Base binding for time_view: one hour label whose tag carries its list position.
 */
public abstract class TimeViewBinding extends ViewDataBinding {
  /**
   * As an int this starts at 0 until setPosition runs, unlike mTime, which starts as null, so
   * position 0 cannot be told apart from an unset position.
   */
  @Bindable
  protected int mPosition;

  @Bindable
  protected String mTime;

  /**
   * Only the root and the field count are passed, since the layout exposes no views by id.
   */
  protected TimeViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Primitive parameter, so a position cannot be cleared to null.
   */
  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setTime(@Nullable String time);

  @Nullable
  public String getTime() {
    return mTime;
  }

  @NonNull
  public static TimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimeViewBinding>inflateInternal(inflater, R.layout.time_view, root, attachToRoot, component);
  }

  @NonNull
  public static TimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the root's layout params are not resolved.
    return ViewDataBinding.<TimeViewBinding>inflateInternal(inflater, R.layout.time_view, null, false, component);
  }

  public static TimeViewBinding bind(@NonNull View view) {
    // Fails with a ClassCastException if the view is not a time_view root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimeViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a time_view layout for this cast to hold.
    return (TimeViewBinding)bind(component, view, R.layout.time_view);
  }
}
