/*
 * Declares the typed binding for the month_recycler_month_view layout: a nullable title with its
 * getter, the included ad view binding, and static factories that inflate that layout or bind an
 * existing view and cast the result. The concrete subclass implements setTitle, which writes the
 * title into the row's text on the next rebind.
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

public abstract class MonthRecyclerMonthViewBinding extends ViewDataBinding {
  @Bindable
  protected String mTitle;

  /**
   * The included ad layout's binding, registered as a contained child in the constructor so the
   * base class treats it as part of this binding.
   */
  @NonNull
  public final AdViewBinding adView;

  protected MonthRecyclerMonthViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AdViewBinding adView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    setContainedBinding(this.adView);
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static MonthRecyclerMonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component held by DataBindingUtil, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MonthRecyclerMonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MonthRecyclerMonthViewBinding>inflateInternal(inflater, R.layout.month_recycler_month_view, root, attachToRoot, component);
  }

  @NonNull
  public static MonthRecyclerMonthViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MonthRecyclerMonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view to a
    // container.
    return ViewDataBinding.<MonthRecyclerMonthViewBinding>inflateInternal(inflater, R.layout.month_recycler_month_view, null, false, component);
  }

  public static MonthRecyclerMonthViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MonthRecyclerMonthViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses this layout id and the result is cast, so the view must come from
    // month_recycler_month_view.
    return (MonthRecyclerMonthViewBinding)bind(component, view, R.layout.month_recycler_month_view);
  }
}
