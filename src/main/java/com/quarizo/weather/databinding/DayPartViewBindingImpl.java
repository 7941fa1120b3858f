/*
 * Shows one forecast day part across twelve views rooted in a LinearLayout: a weather icon,
 * temperature, wind direction and speed, pressure, precipitation and humidity. Two properties
 * drive it, the part view model and a maximum precipitation value. Setters mark bit 0x1 or 0x2 and
 * schedule a rebind. executeBindings reads every displayed value from the part together and writes
 * all the part views, while the maximum reaches only the precipitation icon view. A null part or a
 * missing wind direction changes the wind views' visibility.
 */
package com.quarizo.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quarizo.weather.vm.ForecastDayPartViewModel;

public class DayPartViewBindingImpl extends DayPartViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.quarizo.weather.view.UnitNameTextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.quarizo.weather.view.WindView mboundView3;
    @NonNull
    private final com.quarizo.weather.view.WindView mboundView4;
    @NonNull
    private final com.quarizo.weather.view.UnitNameTextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final com.quarizo.weather.view.UnitNameTextView mboundView7;
    @NonNull
    private final com.quarizo.weather.view.PrecipitationIconView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public DayPartViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: index 0 is the root, index 1 is the weather icon handed to the parent, and
        // indices 2 to 11 are the views stored below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DayPartViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quarizo.weather.view.WeatherIconView) bindings[1]
            );
        this.i.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.quarizo.weather.view.UnitNameTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.quarizo.weather.view.WindView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.quarizo.weather.view.WindView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.quarizo.weather.view.UnitNameTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.quarizo.weather.view.UnitNameTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.quarizo.weather.view.PrecipitationIconView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all bit 0x4 lies in both masks 0x6 and 0x5, so the first pass pushes both
                // the part and the maximum.
                mDirtyFlags = 0x4L;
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
        // 19: maxPrec, 29: part
        if (19 == variableId) {
            // Casting to float unboxes a Float: a null value throws NullPointerException, and a
            // value of another type throws ClassCastException.
            setMaxPrec((float) variable);
        }
        else if (29 == variableId) {
            setPart((ForecastDayPartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaxPrec(float MaxPrec) {
        // Only bit 0x1 is set, so the next pass updates the precipitation maximum without
        // re-reading the part.
        this.mMaxPrec = MaxPrec;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setPart(@Nullable ForecastDayPartViewModel Part) {
        this.mPart = Part;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock; a setter that runs during this pass sets
            // new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float mMaxPrec = this.mMaxPrec;
        ForecastDayPartViewModel mPart = this.mPart;
        // These defaults remain when the part is null: null text, 0f precipitation, no weather and
        // no wind, which in turn hides the wind views below.
        java.lang.String partPrecStr = null;
        java.lang.String partHumidity = null;
        com.quarizo.weather.util.Pair<java.lang.String,java.lang.Float> partWind = null;
        float partPrec = 0f;
        com.quarizo.weather.vm.WeatherIconViewModel partWeather = null;
        java.lang.String partTemp = null;
        java.lang.Float windDirection = null;
        java.lang.String windSpeed = null;
        java.lang.String partPres = null;
        int windIconVisibility = 0;
        int windTextVisibility = 0;

        // Mask 0x6 is the part bit or the all bit. When only maxPrec changed (0x1), this block and
        // the view updates after it are skipped.
        if ((dirtyFlags & 0x6L) != 0) {

                if (mPart != null) {
                    // read part.precStr
                    partPrecStr = mPart.getPrecStr();
                    // read part.humidity
                    partHumidity = mPart.getHumidity();
                    // read part.wind
                    partWind = mPart.getWind();
                    // read part.prec
                    partPrec = mPart.getPrec();
                    // read part.weather
                    partWeather = mPart.getWeather();
                    // read part.temp
                    partTemp = mPart.getTemp();
                    // read part.pres
                    partPres = mPart.getPres();
                }

                // The wind pair carries the speed text first and a Float direction second; a null
                // pair leaves both null.
                if (partWind != null) {
                    // read part.wind.first
                    windSpeed = partWind.getFirst();
                    // read part.wind.second
                    windDirection = partWind.getSecond();
                }

                // the wind views depend on whether a wind direction is known
                boolean hasWindDirection = windDirection != null;
                if((dirtyFlags & 0x6L) != 0) {
                    if(hasWindDirection) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }

                // Example: wind ("5", null) gives hasWindDirection false. mboundView3 becomes
                // INVISIBLE and keeps its space, mboundView5 becomes GONE, and mboundView4 still
                // receives speed "5" with a null direction. With ("5", 90f), both mboundView3 and
                // mboundView5 are VISIBLE.
                windIconVisibility = ((hasWindDirection) ? (View.VISIBLE) : (View.INVISIBLE));
                windTextVisibility = ((hasWindDirection) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.i.setWeather(partWeather);
            // The precipitation string feeds both mboundView10 and mboundView9, and the pressure
            // feeds both mboundView6 and mboundView7, so a change to either value updates two
            // views.
            this.mboundView10.setData(partPrecStr);
            TextViewBindingAdapter.setText(this.mboundView11, partHumidity);
            TextViewBindingAdapter.setText(this.mboundView2, partTemp);
            this.mboundView3.setVisibility(windIconVisibility);
            // The direction is written to both wind views even when it is null.
            this.mboundView3.setDirection(windDirection);
            this.mboundView4.setDirection(windDirection);
            this.mboundView4.setSpeed(windSpeed);
            this.mboundView5.setVisibility(windTextVisibility);
            this.mboundView5.setData(windSpeed);
            TextViewBindingAdapter.setText(this.mboundView6, partPres);
            this.mboundView7.setData(partPres);
            this.mboundView8.setPrec(partPrec);
            TextViewBindingAdapter.setText(this.mboundView9, partPrecStr);
        }
        // Mask 0x5 is the maxPrec bit or the all bit. In a full pass, setPrec above runs before
        // setMaxPrec, while a maxPrec-only change calls setMaxPrec alone.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView8.setMaxPrec(mMaxPrec);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: maxPrec
        0x2L: part
        0x4L: all
        0x8L, 0x20L: wind direction is null
        0x10L, 0x40L: wind direction is not null
    */
}
