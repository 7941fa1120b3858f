/*
 * Abstract data-binding base for the pay_sku_details_view layout. It holds the two id-bearing
 * views, the card and its icon, along with the bindable label and description strings, and it
 * offers the static inflate and bind factories. The setters are abstract so
 * PaySkuDetailsViewBindingImpl can set dirty flags and schedule a rebind, while the getters only
 * read the protected fields. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and each factory ends in inflateInternal or bind with
 * R.layout.pay_sku_details_view.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.quarizo.weather.R;

/**
 * Base binding for pay_sku_details_view: one purchase option card with an icon, a label and a description.
 */
public abstract class PaySkuDetailsViewBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView icon;

  @Bindable
  protected String mLabel;

  @Bindable
  protected String mDesc;

  /**
   * card and icon arrive as the Impl's slots 3 and 4. _localFieldCount is the number of observed
   * fields, and the Impl passes 0 for it.
   */
  protected PaySkuDetailsViewBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialCardView card, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.icon = icon;
  }

  /**
   * The Impl also sets the label's dirty bit and requests a rebind, so writing mLabel directly
   * would leave the text view unchanged.
   */
  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  /**
   * As with setLabel, only this setter makes the description text view refresh; assigning mDesc
   * alone does not.
   */
  public abstract void setDesc(@Nullable String desc);

  @Nullable
  public String getDesc() {
    return mDesc;
  }

  @NonNull
  public static PaySkuDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PaySkuDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PaySkuDetailsViewBinding>inflateInternal(inflater, R.layout.pay_sku_details_view, root, attachToRoot, component);
  }

  @NonNull
  public static PaySkuDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PaySkuDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view comes back detached, and the root
    // element's layout params are not resolved against any parent.
    return ViewDataBinding.<PaySkuDetailsViewBinding>inflateInternal(inflater, R.layout.pay_sku_details_view, null, false, component);
  }

  public static PaySkuDetailsViewBinding bind(@NonNull View view) {
    // Fails with a ClassCastException if the view is not a pay_sku_details_view root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaySkuDetailsViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a pay_sku_details_view layout for this cast to hold.
    return (PaySkuDetailsViewBinding)bind(component, view, R.layout.pay_sku_details_view);
  }
}
