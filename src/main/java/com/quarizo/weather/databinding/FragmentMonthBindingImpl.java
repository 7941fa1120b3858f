/*
 * Binds the month fragment layout and switches between two arrangements from one boolean. When
 * monthLayout is set, the ad container, an unnamed view and the main pager are shown and the days
 * pager is hidden; when it is clear, the reverse holds. setMonthLayout records the flag and a
 * dirty bit. executeBindings clears the bits under a lock, applies the four visibilities only if
 * the flag or the rebind-all bit changed, and always runs the included ad child's bindings.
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

public class FragmentMonthBindingImpl extends FragmentMonthBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 7 slots: slots 0 to 5 hold tagged views and the ad include, and slot 6 holds the scroll
        // view found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The ad_view layout is included inside the container at slot 3's sibling, slot 4, and its
        // child binding lands in slot 5.
        sIncludes.setIncludes(4, 
            new String[] {"ad_view"},
            new int[] {5},
            new int[] {R.layout.ad_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView3;

    public FragmentMonthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMonthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matters: slot 2 becomes daysPager and slot 1 becomes pager, matching the base
        // constructor's parameter order rather than slot order.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (com.quarizo.weather.databinding.AdViewBinding) bindings[5]
            , (com.quarizo.weather.view.ViewPager) bindings[2]
            , (com.quarizo.weather.view.ViewPager) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            );
        this.adContainer.setTag(null);
        setContainedBinding(this.adView);
        this.daysPager.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This view at slot 3 has no public field; it is kept only so executeBindings can toggle
        // its visibility together with the pager.
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the rebind-everything bit, bit 0x2 is monthLayout, and bit 0x1 is the
                // ad child.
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
        // Also pending when only the ad child has queued work.
        if (adView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 21 is accepted; any other id returns false and changes nothing. A null
        // value fails the boolean unboxing cast.
        if (21 == variableId) {
            setMonthLayout((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMonthLayout(boolean MonthLayout) {
        this.mMonthLayout = MonthLayout;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of id 21, the same id setVariable routes here.
        notifyPropertyChanged(21);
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
        // Only field id 0 of the ad child sets bit 0x1. That bit is outside the 0x6 mask, so it
        // triggers no visibility change.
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
        // Snapshot and reset under the lock, so a setter racing with this pass leaves its bit set
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int monthGONEdaysPagerVISIBLE = 0;
        boolean monthLayout = false;
        int monthVISIBLEdaysPagerGONE = 0;

        monthLayout = mMonthLayout;


        // For example, monthLayout true gives adContainer, the slot 3 view and pager VISIBLE with
        // daysPager GONE, and false gives the reverse. The scroll view is never touched.
        if ((dirtyFlags & 0x6L) != 0) {



                if ((dirtyFlags & 0x6L) != 0) {
                    if (monthLayout) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
            monthGONEdaysPagerVISIBLE = (monthLayout) ? (View.GONE) : (View.VISIBLE);
            monthVISIBLEdaysPagerGONE = (monthLayout) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.adContainer.setVisibility(monthVISIBLEdaysPagerGONE);
            this.daysPager.setVisibility(monthGONEdaysPagerVISIBLE);
            this.mboundView3.setVisibility(monthVISIBLEdaysPagerGONE);
            this.pager.setVisibility(monthVISIBLEdaysPagerGONE);
        }
        // The ad child is rebound on every pass, independent of the 0x6 check.
        executeBindingsOn(adView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
