/*
 * Gives typed access to the views of the day_sum_moon_view layout and to the SunMoonViewModel they
 * display. The static inflate and bind methods either inflate that layout or attach to a view
 * already inflated from it, and both return a binding. A concrete subclass implements setSunmoon
 * to store the model and schedule a rebind. Callers get a binding first and then set the model,
 * while the public view fields stay fixed from construction on.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.R;
import com.quarizo.weather.vm.SunMoonViewModel;

public abstract class DaySumMoonViewBinding extends ViewDataBinding {
  @NonNull
  public final View c;

  @NonNull
  public final FrameLayout m;

  @NonNull
  public final TextView mf;

  @NonNull
  public final TextView nfm;

  @NonNull
  public final TextView nnm;

  @NonNull
  public final FrameLayout s;

  @NonNull
  public final TextView sd;

  /**
   * Holds the model last passed to setSunmoon, which getSunmoon and the subclass's binding pass
   * both read; it stays null until a model is set.
   */
  @Bindable
  protected SunMoonViewModel mSunmoon;

  /**
   * Takes views already found in the inflated hierarchy, so each field points at the same view
   * object for the binding's whole lifetime.
   */
  protected DaySumMoonViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View c, FrameLayout m, TextView mf, TextView nfm,
      TextView nnm, FrameLayout s, TextView sd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.c = c;
    this.m = m;
    this.mf = mf;
    this.nfm = nfm;
    this.nnm = nnm;
    this.s = s;
    this.sd = sd;
  }

  public abstract void setSunmoon(@Nullable SunMoonViewModel sunmoon);

  @Nullable
  public SunMoonViewModel getSunmoon() {
    return mSunmoon;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters and the caller adds the returned root view itself.
   */
  @NonNull
  public static DaySumMoonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DaySumMoonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DaySumMoonViewBinding>inflateInternal(inflater, R.layout.day_sum_moon_view, root, attachToRoot, component);
  }

  @NonNull
  public static DaySumMoonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DaySumMoonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DaySumMoonViewBinding>inflateInternal(inflater, R.layout.day_sum_moon_view, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from day_sum_moon_view instead of inflating a new one.
   */
  public static DaySumMoonViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DaySumMoonViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (DaySumMoonViewBinding)bind(component, view, R.layout.day_sum_moon_view);
  }
}
