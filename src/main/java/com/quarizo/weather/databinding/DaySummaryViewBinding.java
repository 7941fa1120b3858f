/*
 * Gives typed access to the views of the day_summary_view layout and to the ForecastDayViewModel
 * they show. The static inflate and bind methods create a binding by inflating the layout or by
 * attaching to an existing view. A concrete subclass implements setDay to store the model and
 * schedule a rebind, and the view fields are set once in the constructor.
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
import com.quarizo.weather.vm.ForecastDayViewModel;

public abstract class DaySummaryViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView el;

  @NonNull
  public final TextView ev;

  @NonNull
  public final WeatherIconView i;

  @NonNull
  public final TextView ma;

  @NonNull
  public final TextView mi;

  /**
   * Holds the model last passed to setDay, which getDay returns and the subclass reads on each
   * binding pass; it stays null until set.
   */
  @Bindable
  protected ForecastDayViewModel mDay;

  protected DaySummaryViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView el, TextView ev, WeatherIconView i, TextView ma, TextView mi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.el = el;
    this.ev = ev;
    this.i = i;
    this.ma = ma;
    this.mi = mi;
  }

  public abstract void setDay(@Nullable ForecastDayViewModel day);

  @Nullable
  public ForecastDayViewModel getDay() {
    return mDay;
  }

  /**
   * Delegates with the default component; attachToRoot decides whether the inflated root is added
   * to root right away.
   */
  @NonNull
  public static DaySummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DaySummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DaySummaryViewBinding>inflateInternal(inflater, R.layout.day_summary_view, root, attachToRoot, component);
  }

  @NonNull
  public static DaySummaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the layout parameters of the layout's root element are not applied until the
   * caller attaches the view.
   */
  @Deprecated
  @NonNull
  public static DaySummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DaySummaryViewBinding>inflateInternal(inflater, R.layout.day_summary_view, null, false, component);
  }

  public static DaySummaryViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind, which works on a view inflated from day_summary_view.
   */
  @Deprecated
  public static DaySummaryViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (DaySummaryViewBinding)bind(component, view, R.layout.day_summary_view);
  }
}
