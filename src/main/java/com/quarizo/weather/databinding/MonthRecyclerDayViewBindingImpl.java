/*
 * Backs the day row: it finds the row's views once, wraps the included day_parts_view layout as a
 * child binding, and on each rebind copies the forecast's precipitation and four day-part models
 * into that child and sets the separator's visibility. Setters record changed inputs as bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * updates only the views they cover, then runs the child binding.
 */
package com.quarizo.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quarizo.weather.R;
import com.quarizo.weather.vm.ForecastDayViewModel;

public class MonthRecyclerDayViewBindingImpl extends MonthRecyclerDayViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five slots: 0 root, 1 parts card, 2 separator view, 3 the day parts binding included inside
    // slot 1, 4 the view with id day.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(1, 
        new String[] {"day_parts_view"},
        new int[] {3},
        new int[] {R.layout.day_parts_view});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.day, 4);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @Nullable
  private final com.quarizo.weather.databinding.DayPartsViewBinding mboundView1;

  @NonNull
  private final android.view.View mboundView2;

  // state
  private long mDirtyFlags = -1L;

  public MonthRecyclerDayViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private MonthRecyclerDayViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.quarizo.weather.view.MonthRecyclerDayView) bindings[4]
        , (com.google.android.material.card.MaterialCardView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.quarizo.weather.databinding.DayPartsViewBinding) bindings[3];
    setContainedBinding(this.mboundView1);
    this.mboundView2 = (android.view.View) bindings[2];
    this.mboundView2.setTag(null);
    this.parts.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 means rebind all; 0x2 marks data and 0x4 marks separator, so masks 0xa and 0xc
        // pair each input with the rebind-all bit.
        mDirtyFlags = 0x8L;
    }
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending changes in the included parts binding count too, since executeBindings runs it.
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unmatched ids return false; position and separator are unboxed, so passing null for them
    // throws a NullPointerException.
    if (37 == variableId) {
      setPosition((int) variable);
    }
    else if (2 == variableId) {
      setData((com.quarizo.weather.vm.ForecastDayViewModel) variable);
    }
    else if (30 == variableId) {
      setSeparator((boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setPosition(int Position) {
    // Only stores the value: it sets no dirty bit and requests no rebind, and executeBindings
    // never reads it.
    this.mPosition = Position;
  }

  @Override
  public void setData(@Nullable ForecastDayViewModel Data) {
    this.mData = Data;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setSeparator(boolean Separator) {
    this.mSeparator = Separator;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits under the lock means a setter running during this pass leaves
      // fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    float dataPrec = 0.0f;
    ForecastDayViewModel data = mData;
    boolean separator = mSeparator;
    com.quarizo.weather.vm.ForecastDayPartViewModel dataMorning = null;
    com.quarizo.weather.vm.ForecastDayPartViewModel dataDay = null;
    com.quarizo.weather.vm.ForecastDayPartViewModel dataNight = null;
    com.quarizo.weather.vm.ForecastDayPartViewModel dataEvening = null;
    int separatorVisibility = 0;

    if ((dirtyFlags & 0xaL) != 0) {
        // With null data the parts stay null and precipitation stays 0.0f, and these are still
        // pushed to the include below.
        if (data != null) {
            // read data.prec
            dataPrec = data.getPrec();
            // read data.morning
            dataMorning = data.getMorning();
            // read data.day
            dataDay = data.getDay();
            // read data.night
            dataNight = data.getNight();
            // read data.evening
            dataEvening = data.getEvening();
        }
    }

    // Visibility becomes 0 (View.VISIBLE) when separator is true and 4 (View.INVISIBLE) when
    // false, so a hidden separator still keeps its space.
    if ((dirtyFlags & 0xcL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {
                if(separator) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // read separator ? 0 : 4
            separatorVisibility = (separator) ? 0 : 4;
    }
    // Example: after only setData, dirtyFlags is 0x2; 0x2 & 0xa is nonzero so the parts are
    // copied, while 0x2 & 0xc is 0 so the separator is left as it was.
    if ((dirtyFlags & 0xaL) != 0) {
        this.mboundView1.setDay(dataDay);
        this.mboundView1.setEvening(dataEvening);
        this.mboundView1.setMaxPrec(dataPrec);
        this.mboundView1.setMorning(dataMorning);
        this.mboundView1.setNight(dataNight);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        this.mboundView2.setVisibility(separatorVisibility);
    }
    // Runs the include's own pending bindings right after its inputs were set, so it shows them in
    // this same pass.
    executeBindingsOn(mboundView1);
  }
}
