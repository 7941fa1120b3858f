/*
 * Binds four boolean flags to the visibility of three included SKU detail views, a paid note and
 * the tp TextView. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the object lock, recomputes only
 * the visibilities whose own bit or the invalidate-all bit 0x80 is set, and finally lets the three
 * child bindings run their own pending work. Changes reported by the children arrive through
 * onFieldChange and only mark bits. invalidateAll, hasPendingBindings and setLifecycleOwner each
 * also reach the three child bindings.
 */
package com.quarizo.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quarizo.weather.R;

public class ActivityPayBindingImpl extends ActivityPayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots; inside slot 1, the LinearLayout, three copies of the same SKU
        // details layout fill slots 4, 5 and 6 and become child bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"pay_sku_details_view", "pay_sku_details_view", "pay_sku_details_view"},
            new int[] {4, 5, 6},
            new int[] {R.layout.pay_sku_details_view,
                R.layout.pay_sku_details_view,
                R.layout.pay_sku_details_view});
        // No id lookup table is given to mapBindings, so the slots come from the layout's tags and
        // the includes above.
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with the single bit
     * 0x80.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.ScrollView rootScroll;
    @NonNull
    private final android.widget.LinearLayout skuContainer;
    @NonNull
    private final android.widget.TextView paidNote;

    public ActivityPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views and child bindings by
        // slot index for the private constructor to unpack.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local fields, matching the three child bindings that
        // onFieldChange handles as ids 0 to 2.
        super(bindingComponent, root, 3
            , (com.quarizo.weather.databinding.PaySkuDetailsViewBinding) bindings[4]
            , (com.quarizo.weather.databinding.PaySkuDetailsViewBinding) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.quarizo.weather.databinding.PaySkuDetailsViewBinding) bindings[5]
            );
        this.rootScroll = (android.widget.ScrollView) bindings[0];
        // Clears the tags used during mapping, so these views carry no leftover tag.
        this.rootScroll.setTag(null);
        this.skuContainer = (android.widget.LinearLayout) bindings[1];
        this.skuContainer.setTag(null);
        this.paidNote = (android.widget.TextView) bindings[2];
        this.paidNote.setTag(null);
        // Registers each included child binding with this parent binding.
        setContainedBinding(this.monthly);
        setContainedBinding(this.permanently);
        this.tp.setTag(null);
        setContainedBinding(this.yearly);
        // Stores this binding on the root view so a later bind of the same view can find it.
        setRootTag(root);
        // Schedules the first full pass so every visibility is applied once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x80 alone is enough, because each visibility mask in executeBindings
                // includes it.
                mDirtyFlags = 0x80L;
        }
        // Children are invalidated outside the lock and before requestRebind, so the coming pass
        // covers them too.
        monthly.invalidateAll();
        yearly.invalidateAll();
        permanently.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any own bit is still set; otherwise true only if some child still has
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (monthly.hasPendingBindings()) {
            return true;
        }
        if (yearly.hasPendingBindings()) {
            return true;
        }
        if (permanently.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable does not belong here; a
        // value that is null or not a Boolean makes the unboxing cast throw.
        if (34 == variableId) {
            setShowSkuMonthDetails((boolean) variable);
        }
        else if (36 == variableId) {
            setShowSkuYearDetails((boolean) variable);
        }
        else if (35 == variableId) {
            setShowSkuPermDetails((boolean) variable);
        }
        else if (33 == variableId) {
            setShowPaid((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowSkuMonthDetails(boolean ShowSkuMonthDetails) {
        // The four setters share this order: store the value, OR in the variable's own bit (0x8,
        // 0x10, 0x20 or 0x40), notify with the same id setVariable uses, then request a rebind;
        // bits from several calls accumulate until executeBindings clears them.
        this.mShowSkuMonthDetails = ShowSkuMonthDetails;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setShowSkuYearDetails(boolean ShowSkuYearDetails) {
        this.mShowSkuYearDetails = ShowSkuYearDetails;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setShowSkuPermDetails(boolean ShowSkuPermDetails) {
        this.mShowSkuPermDetails = ShowSkuPermDetails;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setShowPaid(boolean ShowPaid) {
        this.mShowPaid = ShowPaid;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the included views follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        monthly.setLifecycleOwner(lifecycleOwner);
        yearly.setLifecycleOwner(lifecycleOwner);
        permanently.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is permanently, 1 is monthly and 2 is yearly; any other id changes nothing
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePermanently((com.quarizo.weather.databinding.PaySkuDetailsViewBinding) object, fieldId);
            case 1 :
                return onChangeMonthly((com.quarizo.weather.databinding.PaySkuDetailsViewBinding) object, fieldId);
            case 2 :
                return onChangeYearly((com.quarizo.weather.databinding.PaySkuDetailsViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePermanently(com.quarizo.weather.databinding.PaySkuDetailsViewBinding permanently, int fieldId) {
        // Only field id 0 marks this binding dirty; bit 0x1 is in none of the visibility masks, so
        // it triggers a pass that leaves these views as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMonthly(com.quarizo.weather.databinding.PaySkuDetailsViewBinding monthly, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeYearly(com.quarizo.weather.databinding.PaySkuDetailsViewBinding yearly, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together under the lock keeps any bit a setter adds
            // during the pass for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showSkuMonthDetails = mShowSkuMonthDetails;
        boolean showSkuYearDetails = mShowSkuYearDetails;
        boolean showSkuPermDetails = mShowSkuPermDetails;
        int ShowPaidViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxShowSkuMonthDetails = 0;
        int ShowPaidPaidNoteViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxShowSkuYearDetails = 0;
        int androidxDatabindingViewDataBindingSafeUnboxShowSkuPermDetails = 0;
        boolean showPaid = mShowPaid;
        boolean showPaidInv = false;

        // Mask 0x88 is the month bit 0x8 plus invalidate-all 0x80. Example: after only
        // setShowSkuYearDetails(true), dirtyFlags is 0x10, so this block is skipped and the
        // monthly view keeps its visibility, while the 0x90 block yields VISIBLE for the yearly
        // view.
        if ((dirtyFlags & 0x88L) != 0) {
            if ((dirtyFlags & 0x88L) != 0) {
                if(showSkuMonthDetails) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

            // read showSkuMonthDetails ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxShowSkuMonthDetails = ((showSkuMonthDetails) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x90L) != 0) {
            if ((dirtyFlags & 0x90L) != 0) {
                if(showSkuYearDetails) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

            // read showSkuYearDetails ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxShowSkuYearDetails = ((showSkuYearDetails) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            if ((dirtyFlags & 0xa0L) != 0) {
                if(showSkuPermDetails) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // read showSkuPermDetails ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxShowSkuPermDetails = ((showSkuPermDetails) ? (View.VISIBLE) : (View.GONE));
        }
        // showPaid drives two opposite visibilities: when true, tp is VISIBLE and paidNote is
        // GONE; when false, the reverse.
        if ((dirtyFlags & 0xc0L) != 0) {
            if ((dirtyFlags & 0xc0L) != 0) {
                if(showPaid) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


            // read showPaid ? View.VISIBLE : View.GONE
            ShowPaidViewVISIBLEViewGONE = ((showPaid) ? (View.VISIBLE) : (View.GONE));
            // read !showPaid
            showPaidInv = !showPaid;
            if((dirtyFlags & 0xc0L) != 0) {
                if(showPaidInv) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


            // read !showPaid ? View.VISIBLE : View.GONE
            ShowPaidPaidNoteViewVISIBLEViewGONE = ((showPaidInv) ? (View.VISIBLE) : (View.GONE));
        }

        // Views are written only where the matching mask was set above, so untouched views keep
        // their current visibility.
        if ((dirtyFlags & 0x88L) != 0) {

                this.monthly.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowSkuMonthDetails);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

                this.permanently.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowSkuPermDetails);
        }
        if ((dirtyFlags & 0x90L) != 0) {

                this.yearly.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowSkuYearDetails);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

                this.paidNote.setVisibility(ShowPaidPaidNoteViewVISIBLEViewGONE);
                this.tp.setVisibility(ShowPaidViewVISIBLEViewGONE);
        }
        // Children run their pending bindings last, even when none of this binding's own bits was
        // set.
        executeBindingsOn(monthly);
        executeBindingsOn(yearly);
        executeBindingsOn(permanently);
    }
    /* flag mapping
        flag 0 (0x1L): permanently
        flag 1 (0x2L): monthly
        flag 2 (0x4L): yearly
        flag 3 (0x8L): showSkuMonthDetails
        flag 4 (0x10L): showSkuYearDetails
        flag 5 (0x20L): showSkuPermDetails
        flag 6 (0x40L): showPaid
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
