/*
 * Binds a SunMoonViewModel to the day_sum_moon_view hierarchy. The constructor finds and caches
 * every view, setSunmoon records the model and sets a dirty bit, and executeBindings copies the
 * model's strings and moon data into the views. Dirty bits in mDirtyFlags, guarded by
 * synchronizing on the binding, decide what a pass rewrites: 0x1 marks a new model and 0x2 a full
 * invalidation. Views update on a later pass requested through requestRebind, not inside the
 * setter. The weather icon is fixed to CLEAR and is written only on passes that carry the 0x2 bit.
 */
package com.quarizo.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.R;
import com.quarizo.weather.vm.WeatherIconViewModel;

public class DaySumMoonViewBindingImpl extends DaySumMoonViewBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps the views that have only an id to binding-array slots 9 to 15; slots 0 to 8 hold the
    // bound views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.c, 9);
    sViewsWithIds.put(R.id.s, 10);
    sViewsWithIds.put(R.id.m, 11);
    sViewsWithIds.put(R.id.sd, 12);
    sViewsWithIds.put(R.id.mf, 13);
    sViewsWithIds.put(R.id.nnm, 14);
    sViewsWithIds.put(R.id.nfm, 15);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final com.quarizo.weather.view.WeatherIconView mboundView1;
  @NonNull
  private final com.quarizo.weather.view.MoonView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final android.widget.TextView mboundView5;
  @NonNull
  private final android.widget.TextView mboundView6;
  @NonNull
  private final android.widget.TextView mboundView7;
  @NonNull
  private final android.widget.TextView mboundView8;

  public DaySumMoonViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the hierarchy into a 16-slot array, one slot for each index used below (0
    // to 15).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private DaySumMoonViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[9]
        , (android.widget.FrameLayout) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the tag removes the marker mapBindings used to find the view.
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.quarizo.weather.view.WeatherIconView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (com.quarizo.weather.view.MoonView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (android.widget.TextView) bindings[8];
    this.mboundView8.setTag(null);
    // Stores this binding on the root so that a later bind of the same view can return it.
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x2, so the first pass writes every view, including
    // the fixed icon.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x2 is set; executeBindings treats it as covering both the model-driven views
        // and the icon.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 42 is the same id that setSunmoon passes to notifyPropertyChanged; any other id changes
    // nothing and returns false, so callers can tell the variable was not taken.
    if (42 == variableId) {
      setSunmoon((com.quarizo.weather.vm.SunMoonViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSunmoon(@Nullable com.quarizo.weather.vm.SunMoonViewModel Sunmoon) {
    this.mSunmoon = Sunmoon;
    synchronized(this) {
      // Or-ing keeps a pending 0x2 invalidation, so a model set before the first pass still gets
      // the icon written.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(42);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so changes inside the model reach the views only through
    // another setSunmoon or invalidateAll.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags under the lock means a setter that runs during this pass sets
    // fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String sunmoonNextFullMoon = null;
    java.lang.String sunmoonDaylightHours = null;
    com.quarizo.weather.vm.SunMoonViewModel.MoonData sunmoonMoonData = null;
    java.lang.String sunmoonSunset = null;
    java.lang.String sunmoonNextNewMoon = null;
    com.quarizo.weather.vm.SunMoonViewModel sunmoon = mSunmoon;
    java.lang.String sunmoonPhaseMoon = null;
    java.lang.String sunmoonSunrise = null;

    if ((dirtyFlags & 0x3L) != 0) {

            // With a null model every value stays null, so the text views receive null and the
            // moon view gets null moon data.
            if (sunmoon != null) {
                // read sunmoon.nextFullMoon
                sunmoonNextFullMoon = sunmoon.getNextFullMoon();
                // read sunmoon.daylightHours
                sunmoonDaylightHours = sunmoon.getDaylightHours();
                // read sunmoon.moonData
                sunmoonMoonData = sunmoon.getMoonData();
                // read sunmoon.sunset
                sunmoonSunset = sunmoon.getSunset();
                // read sunmoon.nextNewMoon
                sunmoonNextNewMoon = sunmoon.getNextNewMoon();
                // read sunmoon.phaseMoon
                sunmoonPhaseMoon = sunmoon.getPhaseMoon();
                // read sunmoon.sunrise
                sunmoonSunrise = sunmoon.getSunrise();
            }

        // Example: after setSunmoon alone the flags are 0x1, so this test fails and the icon keeps
        // its last value while the texts below refresh.
        if ((dirtyFlags & 0x2L) != 0) {
          this.mboundView1.setWeather(WeatherIconViewModel.CLEAR);
        }

        if ((dirtyFlags & 0x3L) != 0) {
          this.mboundView2.setMoonData(sunmoonMoonData);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, sunmoonDaylightHours);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, sunmoonPhaseMoon);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, sunmoonSunrise);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, sunmoonSunset);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, sunmoonNextNewMoon);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, sunmoonNextFullMoon);
        }
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): sunmoon
      flag 1 (0x2L): null
  flag mapping end*/
}
