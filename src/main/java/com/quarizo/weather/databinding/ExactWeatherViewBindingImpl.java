/*
 * Concrete binding for exact_weather_view that turns five variables into text and visibility on
 * the layout's views. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind; executeBindings later takes and clears those bits under the object lock and updates only
 * the view groups whose bits are set. invalidateAll sets a separate bit that every group in
 * executeBindings tests, so the first pass after construction refreshes all views. A null
 * variable, or a null part of the currents model, hides the matching views with View.GONE.
 */
package com.quarizo.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quarizo.weather.util.Pair;
import com.quarizo.weather.vm.CurrentsViewModel;

public class ExactWeatherViewBindingImpl extends ExactWeatherViewBinding {
  /**
   * With no included layouts and no id-only views, mapBindings collects all 15 views from their
   * binding tags alone.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Views without an id in the layout, reached only by their index in the bindings array: 14 shows
   * the error text, 4 follows temp's visibility, 6 and 7 follow comfort's visibility.
   */
  @NonNull
  private final TextView mboundView14;

  @NonNull
  private final TextView mboundView4;

  @NonNull
  private final TextView mboundView6;

  @NonNull
  private final TextView mboundView7;

  /**
   * Pending-change bits: 0x1 temp, 0x2 currents, 0x4 date, 0x8 event, 0x10 error, 0x20 everything;
   * the constructor's invalidateAll replaces the initial -1 with 0x20.
   */
  private long mDirtyFlags = -1L;

  public ExactWeatherViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks root and fills a 15-slot array indexed by each view's binding tag; the
    // private constructor then picks views out of it by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ExactWeatherViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (com.quarizo.weather.view.TextViewDrawableSize) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (com.quarizo.weather.view.TextViewDrawableSize) bindings[8]
        , (com.quarizo.weather.view.UnitNameTextView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.quarizo.weather.view.WindView) bindings[10]
        , (com.quarizo.weather.view.UnitNameTextView) bindings[11]
        );
    // Each view's mapping tag is cleared once the view is held in a field, and setRootTag then
    // stores this binding on root so a later bind on the same view can find it.
    this.comfortView.setTag(null);
    this.dateView.setTag(null);
    this.eventView.setTag(null);
    this.humidity.setTag(null);
    this.humidityLabel.setTag(null);
    this.mboundView14 = (android.widget.TextView) bindings[14];
    this.mboundView14.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.press.setTag(null);
    this.pressLabel.setTag(null);
    this.tempView.setTag(null);
    this.weather.setTag(null);
    this.wind.setTag(null);
    this.windLabel.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing drops any single bits already set, which loses nothing
        // because 0x20 is part of every mask executeBindings tests.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including 0x20 from invalidateAll, counts as pending until executeBindings
        // clears the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids match the values each setter passes to notifyPropertyChanged; an unknown id returns
    // false and changes no variable, so a caller can tell the variable is not part of this layout.
    if (43 == variableId) {
      setTemp((String) variable);
    }
    else if (6 == variableId) {
      setCurrents((CurrentsViewModel) variable);
    }
    else if (8 == variableId) {
      setDate((String) variable);
    }
    else if (16 == variableId) {
      setEvent((String) variable);
    }
    else if (14 == variableId) {
      setError((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTemp(@Nullable String Temp) {
    // Every setter follows the same order: store the value, set its bit under the lock, notify
    // property observers, then request a rebind; views change only when executeBindings runs.
    this.mTemp = Temp;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(43);
    super.requestRebind();
  }

  @Override
  public void setCurrents(@Nullable CurrentsViewModel Currents) {
    this.mCurrents = Currents;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setDate(@Nullable String Date) {
    this.mDate = Date;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setEvent(@Nullable String Event) {
    this.mEvent = Event;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void setError(@Nullable String Error) {
    this.mError = Error;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags inside the lock means a setter that runs during this pass sets
    // a new bit and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Variables are read once into locals so the whole pass works from one set of values even if a
    // setter replaces a field midway.
    String temp = mTemp;
    CurrentsViewModel currents = mCurrents;
    String date = mDate;
    String event = mEvent;
    String error = mError;
    // These defaults matter only for groups whose bit is clear, and those groups are not written
    // to the views below.
    int tempVisibility = 0;
    String currentsComfort = null;
    String currentsPressure = null;
    String currentsHumidity = null;
    Pair<String, Float> currentsWind = null;
    String windSpeed = null;
    Float windDirection = null;
    int comfortVisibility = 0;
    int pressureVisibility = 0;
    int humidityVisibility = 0;
    int windVisibility = 0;
    int windLabelVisibility = 0;
    int eventVisibility = 0;

    if ((dirtyFlags & 0x21L) != 0) {
        // read temp != null
        boolean tempNotNull = temp != null;
        // Bits from 0x40 upward are set only in this local copy to record which branch was taken;
        // they never reach mDirtyFlags.
        dirtyFlags |= tempNotNull ? 0x8000L : 0x4000L;
        tempVisibility = tempNotNull ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x22L) != 0) {
        // A null model leaves all four parts null, so the comfort, pressure, humidity and wind
        // views all become GONE and get null text.
        if (currents != null) {
            currentsComfort = currents.getComfort();
            currentsPressure = currents.getPressure();
            currentsHumidity = currents.getHumidity();
            currentsWind = currents.getWind();
        }

        boolean comfortNotNull = currentsComfort != null;
        boolean pressureNotNull = currentsPressure != null;
        boolean humidityNotNull = currentsHumidity != null;
        boolean windNotNull = currentsWind != null;
        dirtyFlags |= comfortNotNull ? 0x800L : 0x400L;
        dirtyFlags |= pressureNotNull ? 0x20000L : 0x10000L;
        dirtyFlags |= humidityNotNull ? 0x2000L : 0x1000L;
        dirtyFlags |= windNotNull ? 0x80000L : 0x40000L;

        // Example: a wind pair of ("5", null) shows the wind view with speed "5" and no direction,
        // while windLabel becomes GONE because its visibility follows the direction, not the
        // speed.
        if (currentsWind != null) {
            // read currents.wind.getFirst() / getSecond()
            windSpeed = currentsWind.getFirst();
            windDirection = currentsWind.getSecond();
        }

        comfortVisibility = comfortNotNull ? View.VISIBLE : View.GONE;
        pressureVisibility = pressureNotNull ? View.VISIBLE : View.GONE;
        humidityVisibility = humidityNotNull ? View.VISIBLE : View.GONE;
        windVisibility = windNotNull ? View.VISIBLE : View.GONE;

        boolean windDirectionNotNull = windDirection != null;
        dirtyFlags |= windDirectionNotNull ? 0x200L : 0x100L;
        windLabelVisibility = windDirectionNotNull ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x28L) != 0) {
        // read event != null
        boolean eventNotNull = event != null;
        dirtyFlags |= eventNotNull ? 0x80L : 0x40L;
        eventVisibility = eventNotNull ? View.VISIBLE : View.GONE;
    }

    // Currents group: humidityLabel shares humidity's visibility, mboundView6 and mboundView7
    // share comfort's, and pressLabel and windLabel receive the raw pressure and speed strings
    // through setData.
    if ((dirtyFlags & 0x22L) != 0) {
        TextViewBindingAdapter.setText(this.comfortView, currentsComfort);
        this.comfortView.setVisibility(comfortVisibility);
        TextViewBindingAdapter.setText(this.humidity, currentsHumidity);
        this.humidity.setVisibility(humidityVisibility);
        this.humidityLabel.setVisibility(humidityVisibility);
        this.mboundView6.setVisibility(comfortVisibility);
        this.mboundView7.setVisibility(comfortVisibility);
        TextViewBindingAdapter.setText(this.press, currentsPressure);
        this.press.setVisibility(pressureVisibility);
        this.pressLabel.setVisibility(pressureVisibility);
        this.pressLabel.setData(currentsPressure);
        this.wind.setVisibility(windVisibility);
        this.wind.setDirection(windDirection);
        this.wind.setSpeed(windSpeed);
        this.windLabel.setVisibility(windLabelVisibility);
        this.windLabel.setData(windSpeed);
    }
    // Date text is set even when null; the date view has no visibility rule.
    if ((dirtyFlags & 0x24L) != 0) {
        TextViewBindingAdapter.setText(this.dateView, date);
    }
    if ((dirtyFlags & 0x28L) != 0) {
        TextViewBindingAdapter.setText(this.eventView, event);
        this.eventView.setVisibility(eventVisibility);
    }
    // Only the error text is written here, so this view keeps whatever visibility the layout gives
    // it even when error is null.
    if ((dirtyFlags & 0x30L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView14, error);
    }
    // mboundView4 is hidden together with tempView whenever temp is null.
    if ((dirtyFlags & 0x21L) != 0) {
        this.mboundView4.setVisibility(tempVisibility);
        TextViewBindingAdapter.setText(this.tempView, temp);
        this.tempView.setVisibility(tempVisibility);
    }
  }

  /**
   * No observable fields are registered (the local field count passed up is 0), so there is no
   * field change to react to.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
