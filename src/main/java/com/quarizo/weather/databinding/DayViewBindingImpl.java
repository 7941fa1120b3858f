/*
 * Binds a forecast day view model and a maxPrec float into a layout made of four included
 * sub-layouts, one in each of four container views. Each setter stores its value, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits, splits the
 * view model into its parts and hands them to the included bindings, then runs their pending work
 * in the same pass. invalidateAll, hasPendingBindings and setLifecycleOwner each pass through to
 * all four included bindings.
 */
package com.quarizo.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DayViewBindingImpl extends DayViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are nine binding slots: slots 0 to 4 are tagged views of this layout, and slots 5
        // to 8 receive the included bindings. Each setIncludes call gives a container slot, the
        // include tag, the target slot and the layout; for example, container 1 gets
        // day_summary_view in slot 5, which the constructor reads back as mboundView1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"day_summary_view"},
            new int[]{5},
            new int[]{com.quarizo.weather.R.layout.day_summary_view});
        sIncludes.setIncludes(2, new String[]{"ad_view"},
            new int[]{6},
            new int[]{com.quarizo.weather.R.layout.ad_view});
        sIncludes.setIncludes(3, new String[]{"day_parts_view"},
            new int[]{7},
            new int[]{com.quarizo.weather.R.layout.day_parts_view});
        sIncludes.setIncludes(4, new String[]{"day_sum_moon_view"},
            new int[]{8},
            new int[]{com.quarizo.weather.R.layout.day_sum_moon_view});
        // No views are looked up by id alone, so every mapped view comes from binding tags or
        // includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.quarizo.weather.databinding.DaySummaryViewBinding mboundView1;
    @NonNull
    private final com.quarizo.weather.databinding.DayPartsViewBinding mboundView3;
    @NonNull
    private final com.quarizo.weather.databinding.DaySumMoonViewBinding mboundView4;

    public DayViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the nine-slot array that the private constructor
        // then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DayViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, and local field 0 is adView, which is why
        // onFieldChange handles only id 0. Each cast must match the view type at that slot.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (com.quarizo.weather.databinding.AdViewBinding) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            );
        // The mapping tags are cleared so that these views' tags are free; the root field's tag is
        // later reused for the period start.
        this.a.setTag(null);
        setContainedBinding(this.adView);
        this.mboundView1 = (com.quarizo.weather.databinding.DaySummaryViewBinding) bindings[5];
        setContainedBinding(this.mboundView1);
        this.mboundView3 = (com.quarizo.weather.databinding.DayPartsViewBinding) bindings[7];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (com.quarizo.weather.databinding.DaySumMoonViewBinding) bindings[8];
        setContainedBinding(this.mboundView4);
        this.ps.setTag(null);
        this.root.setTag(null);
        this.s.setTag(null);
        this.sm.setTag(null);
        // Stores this binding on root so it can be found from the view again; invalidateAll then
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns bit 0x8 instead of ORing it, and every test in executeBindings
                // includes that bit. Both 0x8 & 0xc and 0x8 & 0xa are non-zero, so the next pass
                // rebinds both data and maxPrec.
                mDirtyFlags = 0x8L;
        }
        mboundView1.invalidateAll();
        adView.invalidateAll();
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own-flag check holds the lock, so it sees bits set by setters on other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (adView.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 19 is unboxed to float, so it needs a non-null Float; id 7 accepts null. Any other id
        // returns false and changes nothing.
        if (19 == variableId) {
            setMaxPrec((java.lang.Float) variable);
        }
        else if (7 == variableId) {
            setData((com.quarizo.weather.vm.ForecastDayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaxPrec(float MaxPrec) {
        this.mMaxPrec = MaxPrec;
        synchronized(this) {
            // Bit 0x2 is matched only by the 0xa test, so a new maxPrec reaches mboundView3
            // without data being read again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.quarizo.weather.vm.ForecastDayViewModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        adView.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAdView((com.quarizo.weather.databinding.AdViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdView(com.quarizo.weather.databinding.AdViewBinding AdView, int fieldId) {
        // Field id 0 means any property changed. Bit 0x1 is in neither mask of executeBindings, so
        // the rebind it causes only executes the included bindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and cleared under the lock, so a setter called during the
            // pass marks a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float maxPrec = mMaxPrec;
        com.quarizo.weather.vm.SunMoonViewModel dataSunMoon = null;
        com.quarizo.weather.vm.ForecastDayPartViewModel dataMorning = null;
        com.quarizo.weather.vm.ForecastDayViewModel data = mData;
        com.quarizo.weather.vm.ForecastDayPartViewModel dataNight = null;
        com.quarizo.weather.vm.ForecastDayPartViewModel dataEvening = null;
        // 0L stays as the root tag when data or its period is null.
        java.lang.Long dataPeriodStart = 0L;
        com.quarizo.weather.vm.ForecastDayPartViewModel dataDay = null;
        com.quarizo.weather.model.DatePeriod dataPeriod = null;

        if ((dirtyFlags & 0xcL) != 0) {



                // When data is null, every part stays null and each included binding is given
                // null.
                if (data != null) {
                    // read data.morning
                    dataMorning = data.getMorning();
                    // read data.day
                    dataDay = data.getDay();
                    // read data.night
                    dataNight = data.getNight();
                    // read data.evening
                    dataEvening = data.getEvening();
                    // read data.period
                    dataPeriod = data.getPeriod();
                    // read data.sunMoon
                    dataSunMoon = data.getSunMoon();
                }


                if (dataPeriod != null) {
                    // read data.period.start
                    dataPeriodStart = dataPeriod.getStart();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView1.setDay(data);
            this.mboundView3.setDay(dataDay);
            this.mboundView3.setEvening(dataEvening);
            this.mboundView3.setMorning(dataMorning);
            this.mboundView3.setNight(dataNight);
            this.mboundView4.setSunmoon(dataSunMoon);
            this.root.setTag(dataPeriodStart);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView3.setMaxPrec(maxPrec);
        }
        // Runs each included binding's pending work now, in this order, within this same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(adView);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adView
        flag 1 (0x2L): maxPrec
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
