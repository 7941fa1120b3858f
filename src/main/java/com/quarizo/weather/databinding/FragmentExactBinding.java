/*
 * Declares the typed handle for the fragment_exact layout, which holds a ScrollingCalendarView and
 * two nested bindings, one for the sun and moon block and one for the weather block. Sixteen
 * bindable variables cover the weather readings, sun and moon text, their timestamps and a
 * sun-moon layout flag, each with an abstract setter and a getter that returns the stored field.
 * Static inflate and bind methods create or look up the binding through ViewDataBinding for
 * R.layout.fragment_exact, and the views and nested bindings stay fixed for the life of the
 * instance.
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
import com.quarizo.weather.view.ScrollingCalendarView;
import com.quarizo.weather.vm.CurrentsViewModel;

public abstract class FragmentExactBinding extends ViewDataBinding {
  @NonNull
  public final ScrollingCalendarView scale;

  /**
   * Nested bindings for the included blocks; weather is an ExactWeatherViewBinding, so its views
   * and variables can also be reached through this field.
   */
  @NonNull
  public final ExactSunmoonViewBinding sunMoon;

  @NonNull
  public final ExactWeatherViewBinding weather;

  /**
   * temp, event, currents, error and date share their names and types with the variables of
   * ExactWeatherViewBinding.
   */
  @Bindable
  protected String mTemp;

  @Bindable
  protected String mEvent;

  @Bindable
  protected CurrentsViewModel mCurrents;

  @Bindable
  protected String mError;

  /**
   * A primitive flag, so it reads false until setSunMoonLayout is called, unlike the reference
   * fields, which read null.
   */
  @Bindable
  protected boolean mSunMoonLayout;

  @Bindable
  protected String mDayLength;

  @Bindable
  protected String mSunRise;

  @Bindable
  protected String mSunSet;

  @Bindable
  protected String mMoonNextFull;

  @Bindable
  protected String mMoonNextNew;

  @Bindable
  protected String mMoonPhase;

  /**
   * Timestamp companions of the sun and moon strings, boxed as Long so a missing time can be null
   * rather than a sentinel number.
   */
  @Bindable
  protected Long mSunRiseTs;

  @Bindable
  protected Long mSunSetTs;

  @Bindable
  protected Long mMoonNextFullTs;

  @Bindable
  protected Long mMoonNextNewTs;

  @Bindable
  protected String mDate;

  /**
   * Views and nested bindings are final and tied to the one fragment_exact hierarchy this binding
   * was built from.
   */
  protected FragmentExactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollingCalendarView scale, ExactSunmoonViewBinding sunMoon, ExactWeatherViewBinding weather) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scale = scale;
    this.sunMoon = sunMoon;
    this.weather = weather;
  }

  public abstract void setTemp(@Nullable String temp);

  @Nullable
  public String getTemp() {
    return mTemp;
  }

  public abstract void setEvent(@Nullable String event);

  @Nullable
  public String getEvent() {
    return mEvent;
  }

  public abstract void setCurrents(@Nullable CurrentsViewModel currents);

  @Nullable
  public CurrentsViewModel getCurrents() {
    return mCurrents;
  }

  public abstract void setError(@Nullable String error);

  @Nullable
  public String getError() {
    return mError;
  }

  /**
   * The only setter that takes a primitive, so this value cannot be cleared with null.
   */
  public abstract void setSunMoonLayout(boolean sunMoonLayout);

  public boolean getSunMoonLayout() {
    return mSunMoonLayout;
  }

  public abstract void setDayLength(@Nullable String dayLength);

  @Nullable
  public String getDayLength() {
    return mDayLength;
  }

  public abstract void setSunRise(@Nullable String sunRise);

  @Nullable
  public String getSunRise() {
    return mSunRise;
  }

  public abstract void setSunSet(@Nullable String sunSet);

  @Nullable
  public String getSunSet() {
    return mSunSet;
  }

  public abstract void setMoonNextFull(@Nullable String moonNextFull);

  @Nullable
  public String getMoonNextFull() {
    return mMoonNextFull;
  }

  public abstract void setMoonNextNew(@Nullable String moonNextNew);

  @Nullable
  public String getMoonNextNew() {
    return mMoonNextNew;
  }

  public abstract void setMoonPhase(@Nullable String moonPhase);

  @Nullable
  public String getMoonPhase() {
    return mMoonPhase;
  }

  /**
   * Timestamp setters accept null, and the getters return whatever was last set, with no
   * conversion.
   */
  public abstract void setSunRiseTs(@Nullable Long sunRiseTs);

  @Nullable
  public Long getSunRiseTs() {
    return mSunRiseTs;
  }

  public abstract void setSunSetTs(@Nullable Long sunSetTs);

  @Nullable
  public Long getSunSetTs() {
    return mSunSetTs;
  }

  public abstract void setMoonNextFullTs(@Nullable Long moonNextFullTs);

  @Nullable
  public Long getMoonNextFullTs() {
    return mMoonNextFullTs;
  }

  public abstract void setMoonNextNewTs(@Nullable Long moonNextNewTs);

  @Nullable
  public Long getMoonNextNewTs() {
    return mMoonNextNewTs;
  }

  public abstract void setDate(@Nullable String date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  /**
   * Inflates R.layout.fragment_exact with the default binding component; with attachToRoot false
   * the hierarchy is not added to root, though root can still supply layout params.
   */
  @NonNull
  public static FragmentExactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentExactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentExactBinding>inflateInternal(inflater, R.layout.fragment_exact, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, the same as passing null and false to the four-argument form.
   */
  @NonNull
  public static FragmentExactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentExactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentExactBinding>inflateInternal(inflater, R.layout.fragment_exact, null, false, component);
  }

  /**
   * The view must come from fragment_exact, since the lookup is keyed by that layout id.
   */
  @NonNull
  public static FragmentExactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentExactBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for view through ViewDataBinding using the layout id, then
    // casts it to this type.
    return (FragmentExactBinding)bind(component, view, R.layout.fragment_exact);
  }
}
