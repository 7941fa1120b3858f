/*
 * Concrete binding for pay_sku_details_view. The constructor maps the inflated tree into five
 * slots, keeps the root frame and the two text views that have no id, tags the root and
 * invalidates everything. setLabel and setDesc store the string, set a dirty bit and request a
 * rebind. executeBindings later takes and clears those bits under the lock and writes only the
 * changed strings into the text views. Bit 0x4 is the invalidate-all bit, and it makes both
 * strings rebind.
 */
package com.quarizo.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Five slots: 0 the root frame, 1 the label, 2 the description, 3 the card and 4 its icon (3 and 4 by id).
 */
public class PaySkuDetailsViewBindingImpl extends PaySkuDetailsViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views with an id need an entry here, and slot numbers 3 and 4 must match the casts
        // in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarizo.weather.R.id.card, 3);
        sViewsWithIds.put(com.quarizo.weather.R.id.icon, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public PaySkuDetailsViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count. mapBindings fills the array from the view tree, using the id table
        // for slots 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PaySkuDetailsViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Tagging the root lets the binding be found again from that view.
        setRootTag(root);
        // Starting with the 0x4 bit set makes the first executeBindings write both the label and
        // the description, even when both are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x4 alone already selects both text
                // bindings, so any pending label or desc bit adds nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, but the constructor's invalidateAll replaces that with
            // 0x4. After that, any set bit means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 and 12 are the property ids that setLabel and setDesc also notify with. Any other id
        // changes nothing and returns false, and a value that is not a String fails the cast.
        if (18 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setDesc((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabel(@Nullable java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags. A change made during a rebind is therefore either consumed by that pass or
            // left pending for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        // This schedules executeBindings rather than running it, so several setter calls in a row
        // are applied in one pass.
        super.requestRebind();
    }

    @Override
    public void setDesc(@Nullable java.lang.String Desc) {
        this.mDesc = Desc;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, because the local field count is 0, so no field change asks for
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is the label bit 0x1 plus the invalidate-all bit 0x4. For example, after only
        // setDesc the flags are 0x2, so this test fails and only the description is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, mLabel);
        }
        // 0x6 is the desc bit 0x2 plus 0x4. After only setLabel the flags are 0x1, so this test
        // fails.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, mDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): label
        flag 1 (0x2L): desc
        flag 2 (0x4L): null
    flag mapping end*/
}
