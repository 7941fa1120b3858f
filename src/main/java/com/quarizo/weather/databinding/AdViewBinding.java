package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.quarizo.weather.R;

/**
 * Layout with a container, a loading text, a button, a bottom space and a frame named a, with no
 * bindable variables.
 */
public abstract class AdViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout a;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView loadingText;

  /**
   * All five views are passed in by the subclass after mapping them from the inflated layout.
   */
  protected AdViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout a, Space bottomSpace, MaterialButton button, FrameLayout container,
      TextView loadingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.bottomSpace = bottomSpace;
    this.button = button;
    this.container = container;
    this.loadingText = loadingText;
  }

  /**
   * With attachToRoot false, root supplies layout parameters but the inflated view is not added to
   * it.
   */
  @NonNull
  public static AdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static AdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdViewBinding>inflateInternal(inflater, R.layout.ad_view, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the root's layout parameters are not resolved against any container.
   */
  @NonNull
  public static AdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static AdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdViewBinding>inflateInternal(inflater, R.layout.ad_view, null, false, component);
  }

  /**
   * The view must be the root of an ad_view layout; the result is cast to this type.
   */
  @NonNull
  public static AdViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   * @Deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static AdViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdViewBinding)bind(component, view, R.layout.ad_view);
  }
}
