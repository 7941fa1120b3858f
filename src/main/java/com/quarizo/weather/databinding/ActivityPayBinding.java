/*
 * Gives typed access to the activity_pay layout: a text view, three nested bindings for the
 * monthly, yearly and permanent options, and four bindable flags. The getters return the stored
 * flags, which stay false until something assigns them. The setters are abstract, so what each
 * flag changes on screen is left to a subclass. Creation uses the same inflate and bind overloads
 * as the other layout bindings, keyed on R.layout.activity_pay.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.R;

public abstract class ActivityPayBinding extends ViewDataBinding {
  /**
   * Each of these is itself a PaySkuDetailsViewBinding, so its own views and variables are reached
   * through it rather than through this class.
   */
  public final PaySkuDetailsViewBinding monthly;

  public final PaySkuDetailsViewBinding permanently;

  public final TextView tp;

  public final PaySkuDetailsViewBinding yearly;

  @Bindable
  protected boolean mShowPaid;

  @Bindable
  protected boolean mShowSkuMonthDetails;

  @Bindable
  protected boolean mShowSkuPermDetails;

  @Bindable
  protected boolean mShowSkuYearDetails;

  protected ActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PaySkuDetailsViewBinding monthly, PaySkuDetailsViewBinding permanently, TextView tp,
      PaySkuDetailsViewBinding yearly) {
    super(_bindingComponent, _root, _localFieldCount);
    this.monthly = monthly;
    this.permanently = permanently;
    this.tp = tp;
    this.yearly = yearly;
  }

  /**
   * Abstract like the other three setters; getShowPaid only reads mShowPaid, so it reflects a call
   * here only if the subclass assigns that field.
   */
  public abstract void setShowPaid(boolean showPaid);

  public boolean getShowPaid() {
    return mShowPaid;
  }

  public abstract void setShowSkuMonthDetails(boolean showSkuMonthDetails);

  public boolean getShowSkuMonthDetails() {
    return mShowSkuMonthDetails;
  }

  public abstract void setShowSkuYearDetails(boolean showSkuYearDetails);

  public boolean getShowSkuYearDetails() {
    return mShowSkuYearDetails;
  }

  public abstract void setShowSkuPermDetails(boolean showSkuPermDetails);

  public boolean getShowSkuPermDetails() {
    return mShowSkuPermDetails;
  }

  public static ActivityPayBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPayBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityPayBinding>inflateInternal(inflater, R.layout.activity_pay, root, attachToRoot, component);
  }

  public static ActivityPayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPayBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is given, so the returned root is not attached to any view group.
    return ViewDataBinding.<ActivityPayBinding>inflateInternal(inflater, R.layout.activity_pay, null, false, component);
  }

  public static ActivityPayBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPayBinding bind(View view, Object component) {
    // Binds an existing view inflated from activity_pay instead of creating one.
    return (ActivityPayBinding)bind(component, view, R.layout.activity_pay);
  }
}
