/*
 * Gives typed access to the day_view layout and holds two bindable values: a ForecastDayViewModel
 * and a float maximum precipitation. Inflating the layout also yields the binding of an included
 * layout, exposed as adView, and the other public fields point at views found in the hierarchy. A
 * concrete subclass implements setData and setMaxPrec, and callers inflate or bind first, then set
 * both values.
 */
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

import com.google.android.material.card.MaterialCardView;
import com.quarizo.weather.R;
import com.quarizo.weather.vm.ForecastDayViewModel;

public abstract class DayViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout a;

  /**
   * Nested binding for an included layout, created with this one and fixed for its lifetime.
   */
  @NonNull
  public final AdViewBinding adView;

  @NonNull
  public final MaterialCardView ps;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout s;

  @NonNull
  public final FrameLayout sm;

  /**
   * Stays at 0 until setMaxPrec is called, since it is a primitive float.
   */
  @Bindable
  protected float mMaxPrec;

  /**
   * Null until setData is called; getData returns whatever was stored last.
   */
  @Bindable
  protected ForecastDayViewModel mData;

  protected DayViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout a, AdViewBinding adView, MaterialCardView ps, LinearLayout root,
      FrameLayout s, FrameLayout sm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.adView = adView;
    this.ps = ps;
    this.root = root;
    this.s = s;
    this.sm = sm;
  }

  public abstract void setMaxPrec(float maxPrec);

  public float getMaxPrec() {
    return mMaxPrec;
  }

  public abstract void setData(@Nullable ForecastDayViewModel data);

  @Nullable
  public ForecastDayViewModel getData() {
    return mData;
  }

  /**
   * Overload that uses the default component; the deprecated variants below take an explicit
   * component.
   */
  @NonNull
  public static DayViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DayViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DayViewBinding>inflateInternal(inflater, R.layout.day_view, root, attachToRoot, component);
  }

  @NonNull
  public static DayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DayViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DayViewBinding>inflateInternal(inflater, R.layout.day_view, null, false, component);
  }

  public static DayViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view inflated from day_view; the cast relies on that layout's
   * binding type.
   */
  @Deprecated
  public static DayViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (DayViewBinding)bind(component, view, R.layout.day_view);
  }
}
