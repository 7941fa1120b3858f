/*
 * Declares the view references and bindable values for the exact_sunmoon_view layout, and the
 * static entry points that inflate it or bind it. The constructor only stores the views a subclass
 * passes in. Every setter is abstract, so storing a value and scheduling a rebind is left to the
 * subclass, while the getters return the protected fields it writes. The inflate and bind
 * overloads without a component pass DataBindingUtil's default one on, and every path uses
 * R.layout.exact_sunmoon_view.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.R;
import com.quarizo.weather.view.SunMoonView;

public abstract class ExactSunmoonViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView dl;

  @NonNull
  public final TextView dlL;

  @NonNull
  public final Space hr;

  @NonNull
  public final TextView mfL;

  @NonNull
  public final TextView mnf;

  @NonNull
  public final TextView mnfL;

  @NonNull
  public final TextView mnn;

  @NonNull
  public final TextView mnnL;

  @NonNull
  public final View moonFullView;

  @NonNull
  public final View moonNewView;

  @NonNull
  public final TextView sr;

  @NonNull
  public final TextView srL;

  @NonNull
  public final TextView ss;

  @NonNull
  public final TextView ssL;

  @NonNull
  public final ConstraintLayout sunMoon;

  @NonNull
  public final SunMoonView sunMoonView;

  @NonNull
  public final View sunRiseView;

  @NonNull
  public final View sunSetView;

  /**
   * The subclass setters write these fields. Each String holds display text, while a Long such as
   * mSunRiseTs is only checked for null in the subclass to decide whether a marker view is shown.
   */
  @Bindable
  protected String mDate;

  @Bindable
  protected String mDayLength;

  @Bindable
  protected String mMoonNextFull;

  @Bindable
  protected Long mMoonNextFullTs;

  @Bindable
  protected String mMoonNextNew;

  @Bindable
  protected Long mMoonNextNewTs;

  @Bindable
  protected String mMoonPhase;

  @Bindable
  protected String mSunRise;

  @Bindable
  protected Long mSunRiseTs;

  @Bindable
  protected String mSunSet;

  @Bindable
  protected Long mSunSetTs;

  /**
   * Views arrive in this parameter order and are stored exactly as given, so a subclass must cast
   * each one from its mapped slot in the same order. _localFieldCount tells ViewDataBinding how
   * many observed fields to track.
   */
  protected ExactSunmoonViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dl, TextView dlL, Space hr, TextView mfL, TextView mnf, TextView mnfL, TextView mnn,
      TextView mnnL, View moonFullView, View moonNewView, TextView sr, TextView srL, TextView ss,
      TextView ssL, ConstraintLayout sunMoon, SunMoonView sunMoonView, View sunRiseView,
      View sunSetView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dl = dl;
    this.dlL = dlL;
    this.hr = hr;
    this.mfL = mfL;
    this.mnf = mnf;
    this.mnfL = mnfL;
    this.mnn = mnn;
    this.mnnL = mnnL;
    this.moonFullView = moonFullView;
    this.moonNewView = moonNewView;
    this.sr = sr;
    this.srL = srL;
    this.ss = ss;
    this.ssL = ssL;
    this.sunMoon = sunMoon;
    this.sunMoonView = sunMoonView;
    this.sunRiseView = sunRiseView;
    this.sunSetView = sunSetView;
  }

  /**
   * The subclass implementation stores the value, marks it dirty, notifies listeners and requests
   * a rebind.
   */
  public abstract void setDate(@Nullable String date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  public abstract void setDayLength(@Nullable String dayLength);

  @Nullable
  public String getDayLength() {
    return mDayLength;
  }

  public abstract void setMoonNextFull(@Nullable String moonNextFull);

  @Nullable
  public String getMoonNextFull() {
    return mMoonNextFull;
  }

  public abstract void setMoonNextFullTs(@Nullable Long moonNextFullTs);

  /**
   * Null is allowed; the subclass then sets moonFullView to View.GONE.
   */
  @Nullable
  public Long getMoonNextFullTs() {
    return mMoonNextFullTs;
  }

  public abstract void setMoonNextNew(@Nullable String moonNextNew);

  @Nullable
  public String getMoonNextNew() {
    return mMoonNextNew;
  }

  public abstract void setMoonNextNewTs(@Nullable Long moonNextNewTs);

  @Nullable
  public Long getMoonNextNewTs() {
    return mMoonNextNewTs;
  }

  public abstract void setMoonPhase(@Nullable String moonPhase);

  @Nullable
  public String getMoonPhase() {
    return mMoonPhase;
  }

  public abstract void setSunRise(@Nullable String sunRise);

  @Nullable
  public String getSunRise() {
    return mSunRise;
  }

  public abstract void setSunRiseTs(@Nullable Long sunRiseTs);

  @Nullable
  public Long getSunRiseTs() {
    return mSunRiseTs;
  }

  public abstract void setSunSet(@Nullable String sunSet);

  @Nullable
  public String getSunSet() {
    return mSunSet;
  }

  public abstract void setSunSetTs(@Nullable Long sunSetTs);

  @Nullable
  public Long getSunSetTs() {
    return mSunSetTs;
  }

  @NonNull
  public static ExactSunmoonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExactSunmoonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, cast to the type named here.
    return ViewDataBinding.<ExactSunmoonViewBinding>inflateInternal(inflater, R.layout.exact_sunmoon_view, root, attachToRoot, component);
  }

  @NonNull
  public static ExactSunmoonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExactSunmoonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated unattached and gets no layout parameters from a parent.
    return ViewDataBinding.<ExactSunmoonViewBinding>inflateInternal(inflater, R.layout.exact_sunmoon_view, null, false, component);
  }

  @NonNull
  public static ExactSunmoonViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExactSunmoonViewBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated exact_sunmoon_view layout; the layout id selects which
    // binding class is built for it.
    return (ExactSunmoonViewBinding)bind(component, view, R.layout.exact_sunmoon_view);
  }
}
