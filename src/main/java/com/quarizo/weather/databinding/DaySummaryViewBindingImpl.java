/*
 * Binds a ForecastDayViewModel to the day_summary_view hierarchy. The constructor caches each
 * view, setDay stores the model and sets bit 0x1, and executeBindings pushes temperatures, weather
 * text and icon, wind, pressure, humidity and precipitation into the views. mDirtyFlags is read
 * and written under a lock on the binding and holds 0x1 for a new model and 0x2 for a full
 * invalidation; either bit triggers the same complete rewrite. The wind pair is split into a speed
 * string and a direction, and whether the direction is present decides if the wind unit view is
 * shown.
 */
package com.quarizo.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.R;

public class DaySummaryViewBindingImpl extends DaySummaryViewBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps one id-only view to slot 13, after the bound views in slots 0 to 12.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.el, 13);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final com.quarizo.weather.view.WindView mboundView10;
  @NonNull
  private final com.quarizo.weather.view.UnitNameTextView mboundView11;
  @NonNull
  private final android.widget.TextView mboundView12;
  @NonNull
  private final android.widget.LinearLayout mboundView5;
  @NonNull
  private final android.widget.TextView mboundView6;
  @NonNull
  private final com.quarizo.weather.view.UnitNameTextView mboundView7;
  @NonNull
  private final android.widget.TextView mboundView8;
  @NonNull
  private final com.quarizo.weather.view.UnitNameTextView mboundView9;

  public DaySummaryViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 slots cover indices 0 to 13, which the constructor below uses.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private DaySummaryViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parameters come from non-sequential slots 13, 4, 1, 3 and 2; each cast must match the
    // view type in that slot, or construction fails with a ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[4]
        , (com.quarizo.weather.view.WeatherIconView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // Views inherited from the base class that receive data have their tags cleared here too,
    // along with the private ones below.
    this.ev.setTag(null);
    this.i.setTag(null);
    this.ma.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView10 = (com.quarizo.weather.view.WindView) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView11 = (com.quarizo.weather.view.UnitNameTextView) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView12 = (android.widget.TextView) bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (com.quarizo.weather.view.UnitNameTextView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (android.widget.TextView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (com.quarizo.weather.view.UnitNameTextView) bindings[9];
    this.mboundView9.setTag(null);
    this.mi.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x2 so the first pass rewrites every view even before a model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // 9 matches the id that setDay reports through notifyPropertyChanged; any other id returns
    // false and changes nothing.
    if (9 == variableId) {
      setDay((com.quarizo.weather.vm.ForecastDayViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDay(@Nullable com.quarizo.weather.vm.ForecastDayViewModel Day) {
    this.mDay = Day;
    synchronized(this) {
      // Or-ing keeps a pending 0x2 bit, which changes nothing in what executeBindings writes
      // because both bits select the full update.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so edits inside the model show only after another
    // setDay or invalidateAll.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags under the lock means a setDay during this pass leaves its bit
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String humidity = null;
    com.quarizo.weather.vm.ForecastDayViewModel day = mDay;
    java.lang.String pres = null;
    com.quarizo.weather.util.Pair<java.lang.String, java.lang.Float> wind = null;
    int windUnitVisibility = 0;
    java.lang.String precStr = null;
    java.lang.Float windDirection = null;
    java.lang.String weatherText = null;
    com.quarizo.weather.vm.WeatherIconViewModel weatherIcon = null;
    java.lang.String minTempStr = null;
    java.lang.String windSpeed = null;
    java.lang.String maxTempStr = null;

    if ((dirtyFlags & 0x3L) != 0) {

            // A null model leaves every value null, which clears the texts and passes null to the
            // icon, wind and unit views.
            if (day != null) {
                // read day.maxTempStr
                maxTempStr = day.getMaxTempStr();
                // read day.wind
                wind = day.getWind();
                // read day.pres
                pres = day.getPres();
                // read day.humidity
                humidity = day.getHumidity();
                // read day.precStr
                precStr = day.getPrecStr();
                // read day.weatherText
                weatherText = day.getWeatherText();
                // read day.minTempStr
                minTempStr = day.getMinTempStr();
                // read day.weather
                weatherIcon = day.getWeather();
            }

            // Example: wind = ("12", 270f) gives speed "12" and direction 270; a null pair leaves
            // both null.
            if (wind != null) {
                // read day.wind.second
                windDirection = wind.getSecond();
                // read day.wind.first
                windSpeed = wind.getFirst();
            }

        // read day.wind.second != null
        boolean hasWindDirection = windDirection != null;
        if((dirtyFlags & 0x3L) != 0) {
            if(hasWindDirection) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

        // read day.wind.second != null ? View.VISIBLE : View.GONE
        windUnitVisibility = hasWindDirection ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ev, weatherText);
        this.i.setWeather(weatherIcon);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ma, maxTempStr);
        this.mboundView10.setDirection(windDirection);
        this.mboundView10.setSpeed(windSpeed);
        this.mboundView11.setVisibility(windUnitVisibility);
        this.mboundView11.setData(windSpeed);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, humidity);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, pres);
        // Pressure goes both to text view 6 and, through setData, to unit view 7; precipitation
        // does the same with views 8 and 9.
        this.mboundView7.setData(pres);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, precStr);
        this.mboundView9.setData(precStr);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mi, minTempStr);
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): day
      flag 1 (0x2L): null
      flag 2 (0x4L): day.wind.second != null ? View.VISIBLE : View.GONE
      flag 3 (0x8L): day.wind.second != null ? View.VISIBLE : View.GONE
  flag mapping end*/
}
