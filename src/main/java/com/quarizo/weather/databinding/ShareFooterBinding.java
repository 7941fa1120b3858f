/*
 * Abstract data-binding base for share_footer, which holds one bindable date string and no
 * id-bearing views. The setter is abstract so ShareFooterBindingImpl can flag the date dirty and
 * schedule a rebind, while getDate only returns the stored field. The inflate and bind factories
 * without a component pass DataBindingUtil.getDefaultComponent() and go on to inflateInternal or
 * bind with R.layout.share_footer.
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
 * Base binding for share_footer: the date line drawn below a shared screenshot.
 */
public abstract class ShareFooterBinding extends ViewDataBinding {
  @Bindable
  protected String mDate;

  /**
   * No views are passed, because the date TextView has no id and is kept only by the Impl.
   */
  protected ShareFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The Impl's version also sets the dirty bit and requests a rebind, so mDate should change only
   * through this setter.
   */
  public abstract void setDate(@Nullable String date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  @NonNull
  public static ShareFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShareFooterBinding>inflateInternal(inflater, R.layout.share_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ShareFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the footer's root layout params are not resolved against a parent.
    return ViewDataBinding.<ShareFooterBinding>inflateInternal(inflater, R.layout.share_footer, null, false, component);
  }

  public static ShareFooterBinding bind(@NonNull View view) {
    // Fails with a ClassCastException if the view is not a share_footer root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a share_footer layout for this cast to hold.
    return (ShareFooterBinding)bind(component, view, R.layout.share_footer);
  }
}
