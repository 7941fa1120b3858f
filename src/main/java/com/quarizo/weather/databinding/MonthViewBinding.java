/*
 * Declares the view fields and bindable boolean state of the month_view layout, plus the static
 * entry points that create a binding for it. The inflate overloads inflate R.layout.month_view and
 * return its binding, while bind wraps a view that already exists. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). MonthViewBindingImpl's setters write the
 * three flags and schedule the view updates, and the getters here only read them back.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.R;
import com.quarizo.weather.view.MonthCalendarView;

public abstract class MonthViewBinding extends ViewDataBinding {
  @NonNull
  public final MonthCalendarView calendar;

  @NonNull
  public final LinearLayout lines;

  /**
   * The three flags start at the Java default of false until a setter runs.
   */
  @Bindable
  protected boolean mCalendarLayout;

  @Bindable
  protected boolean mData;

  @Bindable
  protected boolean mError;

  /**
   * _localFieldCount goes straight to ViewDataBinding. calendar and lines must be the views
   * already located in this layout.
   */
  protected MonthViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MonthCalendarView calendar, LinearLayout lines) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendar = calendar;
    this.lines = lines;
  }

  public abstract void setCalendarLayout(boolean calendarLayout);

  public boolean getCalendarLayout() {
    return mCalendarLayout;
  }

  public abstract void setData(boolean data);

  public boolean getData() {
    return mData;
  }

  public abstract void setError(boolean error);

  public boolean getError() {
    return mError;
  }

  @NonNull
  public static MonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MonthViewBinding>inflateInternal(inflater, R.layout.month_view, root, attachToRoot, component);
  }

  @NonNull
  public static MonthViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root has no parent until
    // the caller adds it.
    return ViewDataBinding.<MonthViewBinding>inflateInternal(inflater, R.layout.month_view, null, false, component);
  }

  public static MonthViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MonthViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (MonthViewBinding)bind(component, view, R.layout.month_view);
  }
}
