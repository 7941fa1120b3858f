/*
 * Binds one summary line to a MonthSummaryDataViewModel and a separator flag using the androidx
 * data binding dirty-bit scheme. setData and setSeparator each store a value, raise one bit in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * instance lock and writes only the views whose inputs changed. Bit 0x1 tracks the model, 0x2 the
 * separator and 0x4 a full rewrite, so both masks tested in executeBindings include 0x4.
 */
package com.quarizo.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MonthSummaryLineViewBindingImpl extends MonthSummaryLineViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.view.View mboundView7;

    public MonthSummaryLineViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an eight-slot array. The private constructor
        // casts slot 0 to the root FrameLayout and slot 7 to a plain View, and passes slots 1 to
        // 6, in the order shown, to the superclass fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MonthSummaryLineViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.quarizo.weather.view.WeatherIconView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.dates.setTag(null);
        this.days.setTag(null);
        this.weekday.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mn.setTag(null);
        this.mx.setTag(null);
        // setRootTag lets DataBindingUtil.getBinding on the root find this binding. invalidateAll
        // then replaces the field's initial all-ones value with the single 0x4 bit and queues the
        // first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Ids match the setters' notifyPropertyChanged calls: 7 for data and 32 for separator. A value
     * of the wrong type throws ClassCastException, and null for id 32 throws NullPointerException
     * on unboxing. Any other id returns false with nothing changed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setData((com.quarizo.weather.vm.MonthSummaryDataViewModel) variable);
        }
        else if (32 == variableId) {
            setSeparator((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.quarizo.weather.vm.MonthSummaryDataViewModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSeparator(boolean Separator) {
        this.mSeparator = Separator;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * The constructor registers no local fields, so later changes inside the model reach the views
     * only when setData or invalidateAll runs again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and zeroed in one locked step. A setter that runs during the pass
            // therefore raises a fresh bit and queues another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quarizo.weather.vm.MonthSummaryDataViewModel data = mData;
        boolean separator = mSeparator;
        java.lang.String dataDates = null;
        java.lang.String dataMinTemp = null;
        int dataSideWeeklyDisplayZeroMinimumNineVisible = 0;
        java.lang.String dataMaxTemp = null;
        int dataSeparatorSideWeeklyDisplayZeroMinimum0VSideWeeklyDisplayZeroMinimum8 = 0;
        java.lang.String dataDays = null;
        com.quarizo.weather.vm.WeatherIconViewModel dataIcon = null;

        // Mask 0x5 is the model bit plus 0x4. setData(null) still raises 0x1, so a null model is
        // written out as well.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null model binds null to every text and to the icon, and makes weekday INVISIBLE
                // rather than GONE, so the line keeps its size.
                if (data != null) {
                    // read data.dates
                    dataDates = data.getDates();
                    // read data.minTemp
                    dataMinTemp = data.getMinTemp();
                    // read data.maxTemp
                    dataMaxTemp = data.getMaxTemp();
                    // read data.days
                    dataDays = data.getDays();
                    // read data.icon
                    dataIcon = data.getIcon();
                }


                // read (data) == (null)
                boolean dataNull = (data) == (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(dataNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read (data) == (null) ? View.INVISIBLE : View.VISIBLE
                dataSideWeeklyDisplayZeroMinimumNineVisible = ((dataNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Mask 0x6 is the separator bit plus 0x4. Example: setSeparator(false) raises 0x2, and 0x2
        // & 0x5 is 0, so this pass writes only the slot 7 view's visibility and leaves the texts
        // and the icon untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L) != 0) {
                if(separator) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }



                // read (separator) ? View.VISIBLE : View.INVISIBLE
                dataSeparatorSideWeeklyDisplayZeroMinimum0VSideWeeklyDisplayZeroMinimum8 = ((separator) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.dates, dataDates);
            TextViewBindingAdapter.setText(this.days, dataDays);
            this.weekday.setVisibility(dataSideWeeklyDisplayZeroMinimumNineVisible);
            this.icon.setWeather(dataIcon);
            TextViewBindingAdapter.setText(this.mn, dataMinTemp);
            TextViewBindingAdapter.setText(this.mx, dataMaxTemp);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView7.setVisibility(dataSeparatorSideWeeklyDisplayZeroMinimum0VSideWeeklyDisplayZeroMinimum8);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
