/*
 * Declares the binding for one line of a month summary. It exposes three text labels, a weather
 * icon and two more text views named mn and mx, along with two bindable variables: a nullable
 * MonthSummaryDataViewModel data and a separator flag. Subclasses implement the two setters, and
 * getData and getSeparator return whatever was last set. The static factories follow the same
 * pattern as the other bindings, forwarding the default component to the overload that inflates or
 * binds R.layout.month_summary_line_view.
 */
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
import com.quarizo.weather.view.WeatherIconView;
import com.quarizo.weather.vm.MonthSummaryDataViewModel;

public abstract class MonthSummaryLineViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView dates;

  @NonNull
  public final TextView days;

  @NonNull
  public final TextView weekday;

  @NonNull
  public final WeatherIconView icon;

  @NonNull
  public final TextView mn;

  @NonNull
  public final TextView mx;

  /**
   * Null until setData is called, and setData accepts null, so getData may return null.
   */
  @Bindable
  protected MonthSummaryDataViewModel mData;

  /**
   * False until setSeparator is called.
   */
  @Bindable
  protected boolean mSeparator;

  /**
   * The subclass passes views positionally in this parameter order, which differs from field order
   * only in name, not in type checks.
   */
  protected MonthSummaryLineViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dates, TextView days, TextView weekday, WeatherIconView icon,
      TextView mn, TextView mx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dates = dates;
    this.days = days;
    this.weekday = weekday;
    this.icon = icon;
    this.mn = mn;
    this.mx = mx;
  }

  /**
   * Implementations store the view model and schedule a rebind; a null argument is allowed.
   */
  public abstract void setData(@Nullable MonthSummaryDataViewModel data);

  @Nullable
  public MonthSummaryDataViewModel getData() {
    return mData;
  }

  public abstract void setSeparator(boolean separator);

  public boolean getSeparator() {
    return mSeparator;
  }

  @NonNull
  public static MonthSummaryLineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MonthSummaryLineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the line layout under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<MonthSummaryLineViewBinding>inflateInternal(inflater, R.layout.month_summary_line_view, root, attachToRoot, component);
  }

  @NonNull
  public static MonthSummaryLineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MonthSummaryLineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned line is not yet attached to any list or container.
    return ViewDataBinding.<MonthSummaryLineViewBinding>inflateInternal(inflater, R.layout.month_summary_line_view, null, false, component);
  }

  public static MonthSummaryLineViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MonthSummaryLineViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree inflated from month_summary_line_view and casts the result to
    // this type.
    return (MonthSummaryLineViewBinding)bind(component, view, R.layout.month_summary_line_view);
  }
}
