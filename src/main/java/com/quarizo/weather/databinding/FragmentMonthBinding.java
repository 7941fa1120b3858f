/*
 * Declares the month fragment binding: public final fields for the views of the fragment_month
 * layout, a bindable monthLayout flag, and static inflate and bind factories. Each overload that
 * omits the component passes DataBindingUtil.getDefaultComponent() to its twin that takes a
 * component, and that twin does the inflating or binding against R.layout.fragment_month.
 * Subclasses supply setMonthLayout, which must store the flag and schedule a rebind.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.R;
import com.quarizo.weather.view.ViewPager;

public abstract class FragmentMonthBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AdViewBinding adView;

  @NonNull
  public final ViewPager daysPager;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Read by getMonthLayout and written only through setMonthLayout. It is false until a value is
   * set.
   */
  @Bindable
  protected boolean mMonthLayout;

  /**
   * The views arrive already located by the subclass, which passes them positionally in this
   * order; _localFieldCount is the number of observed child bindings.
   */
  protected FragmentMonthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, AdViewBinding adView, ViewPager daysPager, ViewPager pager,
      NestedScrollView scroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adView = adView;
    this.daysPager = daysPager;
    this.pager = pager;
    this.scroll = scroll;
  }

  /**
   * Implementations store the value in mMonthLayout and mark it dirty so that the next binding
   * pass updates the views.
   */
  public abstract void setMonthLayout(boolean monthLayout);

  public boolean getMonthLayout() {
    return mMonthLayout;
  }

  @NonNull
  public static FragmentMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_month under root, attaching it only when attachToRoot is true, and returns
    // the binding for the new view tree.
    return ViewDataBinding.<FragmentMonthBinding>inflateInternal(inflater, R.layout.fragment_month, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned tree is not attached to any view group.
    return ViewDataBinding.<FragmentMonthBinding>inflateInternal(inflater, R.layout.fragment_month, null, false, component);
  }

  public static FragmentMonthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMonthBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree that already exists from fragment_month and casts the result to this type.
    return (FragmentMonthBinding)bind(component, view, R.layout.fragment_month);
  }
}
