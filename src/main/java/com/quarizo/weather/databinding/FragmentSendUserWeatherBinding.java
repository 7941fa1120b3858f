/*
 * Declares the binding for the send-user-weather layout: seven child bindings of the cloud_prec
 * layout, a linear container, a calendar scale in a horizontal scroll view, and a send button. It
 * declares no bindable variables, so it only exposes views. As in the other bindings, each factory
 * overload without a component forwards DataBindingUtil.getDefaultComponent() to the overload that
 * inflates or binds R.layout.fragment_send_user_weather.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.quarizo.weather.R;
import com.quarizo.weather.view.ScrollingCalendarView;

public abstract class FragmentSendUserWeatherBinding extends ViewDataBinding {
  /**
   * The seven CloudPrecBinding fields share one type but are separate instances of the included
   * layout, each with its own views.
   */
  @NonNull
  public final CloudPrecBinding clear;

  @NonNull
  public final CloudPrecBinding cloudy;

  @NonNull
  public final CloudPrecBinding eventPrec;

  @NonNull
  public final CloudPrecBinding eventPrecStrong;

  @NonNull
  public final CloudPrecBinding eventPrecWeak;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final CloudPrecBinding overcast;

  @NonNull
  public final CloudPrecBinding partly;

  @NonNull
  public final ScrollingCalendarView scale;

  @NonNull
  public final HorizontalScrollView scroll;

  @NonNull
  public final MaterialButton sendButton;

  /**
   * The subclass passes every view positionally in this parameter order, so reordering parameters
   * here requires the same change in the caller.
   */
  protected FragmentSendUserWeatherBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CloudPrecBinding clear, CloudPrecBinding cloudy,
      CloudPrecBinding eventPrec, CloudPrecBinding eventPrecStrong, CloudPrecBinding eventPrecWeak,
      LinearLayout linear, CloudPrecBinding overcast, CloudPrecBinding partly,
      ScrollingCalendarView scale, HorizontalScrollView scroll, MaterialButton sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clear = clear;
    this.cloudy = cloudy;
    this.eventPrec = eventPrec;
    this.eventPrecStrong = eventPrecStrong;
    this.eventPrecWeak = eventPrecWeak;
    this.linear = linear;
    this.overcast = overcast;
    this.partly = partly;
    this.scale = scale;
    this.scroll = scroll;
    this.sendButton = sendButton;
  }

  @NonNull
  public static FragmentSendUserWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSendUserWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<FragmentSendUserWeatherBinding>inflateInternal(inflater, R.layout.fragment_send_user_weather, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSendUserWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSendUserWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the returned tree is detached.
    return ViewDataBinding.<FragmentSendUserWeatherBinding>inflateInternal(inflater, R.layout.fragment_send_user_weather, null, false, component);
  }

  public static FragmentSendUserWeatherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSendUserWeatherBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already inflated from fragment_send_user_weather and casts the result.
    return (FragmentSendUserWeatherBinding)bind(component, view, R.layout.fragment_send_user_weather);
  }
}
