/*
 * Implements the forecast binding. It maps eight slots from the inflated layout, wires the
 * included ad layout as a child binding and toggles two containers from the daysLayout flag.
 * setDaysLayout stores the flag, sets a dirty bit and requests a rebind. executeBindings snapshots
 * and clears the bits, shows the scroll container and hides the content container when the flag is
 * true (the reverse when false), then refreshes the ad include. Changes inside the ad include only
 * mark this binding dirty so that a pass runs.
 */
package com.quarizo.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentForecastBindingImpl extends FragmentForecastBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 2, the ad container, holds the ad layout include, which is bound into slot 4. Slots
        // 5 to 7 are plain id views for the scroll, chart and pager.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, 
            new String[] {"ad_view"},
            new int[] {4},
            new int[] {com.quarizo.weather.R.layout.ad_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarizo.weather.R.id.scroll, 5);
        sViewsWithIds.put(com.quarizo.weather.R.id.chart, 6);
        sViewsWithIds.put(com.quarizo.weather.R.id.pager, 7);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    /**
     * Bit 0x1 is a change inside the ad include, 0x2 is the daysLayout setter and 0x4 is a full
     * invalidation. The all-ones start value is replaced by the constructor's call to
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentForecastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentForecastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the ad include. Slot 0, the root frame, becomes the
        // inherited root field, while slots 1 and 3 are kept privately as contentLayout and
        // scrollLayout.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (com.quarizo.weather.databinding.AdViewBinding) bindings[4]
            , (com.quarizo.weather.view.ForecastChartView) bindings[6]
            , (com.quarizo.weather.view.ViewPager) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.HorizontalScrollView) bindings[5]
            );
        this.adContainer.setTag(null);
        setContainedBinding(this.adView);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.scrollLayout = (androidx.core.widget.NestedScrollView) bindings[3];
        this.scrollLayout.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (adView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 11 is known, and its value must be a non-null Boolean because the cast unboxes
        // it. Any other id returns false and changes nothing.
        boolean variableSet = true;
        if (11 == variableId) {
            setDaysLayout((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDaysLayout(boolean DaysLayout) {
        this.mDaysLayout = DaysLayout;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        adView.setLifecycleOwner(lifecycleOwner);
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
            // Flags are copied and cleared under the lock, so a setDaysLayout call during the pass
            // is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean daysLayout = mDaysLayout;
        int viewGONEScrollLayout = 0;
        int viewGONERoot = 0;

        // Mask 0x6 covers the setter bit and the invalidation bit. For example,
        // setDaysLayout(false) sets 0x2, the test passes, contentLayout becomes VISIBLE and
        // scrollLayout becomes GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            if(daysLayout) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }

            viewGONEScrollLayout = ((daysLayout) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewGONERoot = ((daysLayout) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.contentLayout.setVisibility(viewGONERoot);
            this.scrollLayout.setVisibility(viewGONEScrollLayout);
        }
        // Runs the ad include's pending bindings in the same pass. Bit 0x1 from onChangeAdView is
        // not in mask 0x6, so the include's changes reach its views only through this call.
        executeBindingsOn(adView);
    }
}
