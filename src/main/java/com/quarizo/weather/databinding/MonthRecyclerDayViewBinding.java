/*
 * Exposes the typed binding for the month_recycler_day_view layout: two public view references,
 * three bindable values (an int position, a nullable ForecastDayViewModel and a separator flag)
 * with getters, and static factories. The factories either inflate that layout or bind an existing
 * view, then cast the result to this type. The concrete subclass supplies the setters, which store
 * each value and, for data and separator, push it into the row's views on the next rebind.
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

import com.google.android.material.card.MaterialCardView;
import com.quarizo.weather.R;
import com.quarizo.weather.view.MonthRecyclerDayView;
import com.quarizo.weather.vm.ForecastDayViewModel;

public abstract class MonthRecyclerDayViewBinding extends ViewDataBinding {
  @NonNull
  public final MonthRecyclerDayView day;

  @NonNull
  public final MaterialCardView parts;

  @Bindable
  protected int mPosition;

  @Bindable
  protected ForecastDayViewModel mData;

  @Bindable
  protected boolean mSeparator;

  /**
   * The local field count sizes the base class's listeners for observable fields; the two views
   * arrive already located by the subclass from the inflated tree.
   */
  protected MonthRecyclerDayViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MonthRecyclerDayView day, MaterialCardView parts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.day = day;
    this.parts = parts;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  /**
   * Accepts null, in which case the subclass pushes null day parts and a zero precipitation into
   * the included parts layout on the next rebind.
   */
  public abstract void setData(@Nullable ForecastDayViewModel data);

  @Nullable
  public ForecastDayViewModel getData() {
    return mData;
  }

  public abstract void setSeparator(boolean separator);

  public boolean getSeparator() {
    return mSeparator;
  }

  /**
   * Passes the component DataBindingUtil holds as default, which may be null when none was set.
   */
  @NonNull
  public static MonthRecyclerDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MonthRecyclerDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MonthRecyclerDayViewBinding>inflateInternal(inflater, R.layout.month_recycler_day_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to add the root view to a
   * container.
   */
  @NonNull
  public static MonthRecyclerDayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MonthRecyclerDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MonthRecyclerDayViewBinding>inflateInternal(inflater, R.layout.month_recycler_day_view, null, false, component);
  }

  public static MonthRecyclerDayViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MonthRecyclerDayViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses this layout id and the result is cast, so the view must come from
    // month_recycler_day_view.
    return (MonthRecyclerDayViewBinding)bind(component, view, R.layout.month_recycler_day_view);
  }
}
