/*
 * Abstract data-binding base for share_header. It holds two bindable strings, city and title, and
 * no id-bearing views. The abstract setters let ShareHeaderBindingImpl flag each string separately
 * and schedule a rebind, while the getters return the stored fields. The inflate and bind
 * factories without a component use DataBindingUtil.getDefaultComponent() and go on to
 * inflateInternal or bind with R.layout.share_header.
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
 * Base binding for share_header: the city and the screen title drawn above a shared screenshot.
 */
public abstract class ShareHeaderBinding extends ViewDataBinding {
  @Bindable
  protected String mCity;

  @Bindable
  protected String mTitle;

  /**
   * Only the root is passed, because both text views lack ids and are held by the Impl.
   */
  protected ShareHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Sets only the city's dirty bit, so a rebind after this call alone leaves the title view
   * untouched.
   */
  public abstract void setCity(@Nullable String city);

  @Nullable
  public String getCity() {
    return mCity;
  }

  /**
   * Sets only the title's dirty bit, so a rebind after this call alone leaves the city view
   * untouched.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ShareHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShareHeaderBinding>inflateInternal(inflater, R.layout.share_header, root, attachToRoot, component);
  }

  @NonNull
  public static ShareHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the root's layout params are not resolved.
    return ViewDataBinding.<ShareHeaderBinding>inflateInternal(inflater, R.layout.share_header, null, false, component);
  }

  public static ShareHeaderBinding bind(@NonNull View view) {
    // Fails with a ClassCastException if the view is not a share_header root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a share_header layout for this cast to hold.
    return (ShareHeaderBinding)bind(component, view, R.layout.share_header);
  }
}
