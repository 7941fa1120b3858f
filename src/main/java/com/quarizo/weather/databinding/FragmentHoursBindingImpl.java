/*
 * Binds the hours fragment layout. It locates the views by index, wraps one included ad layout as
 * a child binding, and shows either the chart or the clock depending on one boolean.
 * setChartLayout stores the value, sets a dirty bit and requests a rebind; executeBindings later
 * reads and clears the bits under a lock, applies the visibility, and then runs the ad child's
 * bindings. invalidateAll and hasPendingBindings also reach into the ad child, so this binding
 * counts as pending whenever the child is.
 */
package com.quarizo.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quarizo.weather.R;

public class FragmentHoursBindingImpl extends FragmentHoursBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The index table has 6 slots: slots 0 to 4 hold tagged views and the included ad layout,
        // and slot 5 holds the one view found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 3 is the container that includes the ad_view layout, and its child binding is
        // stored at slot 4; the constructor casts those slots to FrameLayout and AdViewBinding.
        sIncludes.setIncludes(3, 
            new String[] {"ad_view"},
            new int[] {4},
            new int[] {R.layout.ad_view});
        sViewsWithIds = new SparseIntArray();
        // The view with id data is stored at slot 5 and passed to the base class as the fifth
        // view.
        sViewsWithIds.put(R.id.data, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentHoursBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentHoursBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the only one is the ad child, handled as
        // local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (com.quarizo.weather.databinding.AdViewBinding) bindings[4]
            , (com.quarizo.weather.view.HoursChartView) bindings[1]
            , (com.quarizo.weather.view.HoursClockView) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            );
        this.adContainer.setTag(null);
        // Registers the ad child so its changes reach onFieldChange and so it is rebound along
        // with this binding.
        setContainedBinding(this.adView);
        this.chart.setTag(null);
        this.clock.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets chart and clock visibility even if
        // setChartLayout is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means rebind everything; it is one of the two bits tested by the 0x6
                // mask in executeBindings.
                mDirtyFlags = 0x4L;
        }
        adView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending when only the ad child has work queued, even if this binding's own bits are
        // clear.
        if (adView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Any other id leaves state unchanged and returns false,
        // so the caller learns that the variable does not belong to this layout.
        if (3 == variableId) {
            // The cast unboxes the Object, so a null value throws a NullPointerException here.
            setChartLayout((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChartLayout(boolean ChartLayout) {
        this.mChartLayout = ChartLayout;
        synchronized(this) {
            // Bit 0x2 marks the chart layout flag as changed; executeBindings picks it up through
            // the 0x6 mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.adView.setLifecycleOwner(lifecycleOwner);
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
        // Only field id 0 of the ad child dirties this binding, by setting bit 0x1; other ids
        // return false. Bit 0x1 lies outside the 0x6 mask, so it never changes chart or clock
        // visibility.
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
        // Copies and clears the bits under the same lock the setters use, so a change made during
        // this pass sets a fresh bit and its requestRebind schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int chartVISIBLEClockGONE = 0;
        int chartGONEClockVISIBLE = 0;
        boolean chartLayout = false;

        chartLayout = mChartLayout;


        // Visibility is recomputed only when bit 0x2 or 0x4 is set, and a change from the ad child
        // alone (0x1) skips it. For example, chartLayout true gives chart VISIBLE and clock GONE,
        // and false gives the reverse, so exactly one of the two is shown.
        if ((dirtyFlags & 0x6L) != 0) {



                if ((dirtyFlags & 0x6L) != 0) {
                    if (chartLayout) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
            chartVISIBLEClockGONE = (chartLayout) ? (View.VISIBLE) : (View.GONE);
            chartGONEClockVISIBLE = (chartLayout) ? (View.GONE) : (View.VISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.chart.setVisibility(chartVISIBLEClockGONE);
            this.clock.setVisibility(chartGONEClockVISIBLE);
        }
        // Runs the ad child's pending bindings on every pass, whichever bits were set.
        executeBindingsOn(adView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
