/*
 * Binds three nullable strings, a date, a day and a month, to three text views under a
 * ConstraintLayout root. Each setter stores its value, marks one dirty bit and schedules a rebind.
 * executeBindings then takes and clears the bits under the object lock and updates only the views
 * whose bit, or the all bit 0x8, is set. The month view is also shown or removed depending on
 * whether the month is null.
 */
package com.quarizo.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DateViewBindingImpl extends DateViewBinding {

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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DateViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds four views: index 0 is the root and indices 1 to 3 are the text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DateViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the parent in the order bindings[2], bindings[1], bindings[3];
        // executeBindings writes the date to d, the day to dw and the month to m.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.d.setTag(null);
        this.dw.setTag(null);
        this.m.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The all bit 0x8 lies in each of the masks 0x9, 0xa and 0xc, so the first pass writes
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // An unknown id returns false and changes nothing; a known id with a non-String value
        // throws ClassCastException.
        boolean variableSet = true;
        // 8: date, 9: day, 20: month
        if (8 == variableId) {
            setDate((String) variable);
        }
        else if (9 == variableId) {
            setDay((String) variable);
        }
        else if (20 == variableId) {
            setMonth((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDate(@Nullable String Date) {
        // The field is written before the flag, so the pass scheduled by requestRebind reads the
        // new value; setDay and setMonth follow the same order.
        this.mDate = Date;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setDay(@Nullable String Day) {
        this.mDay = Day;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setMonth(@Nullable String Month) {
        this.mMonth = Month;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock lets a setter that runs during this pass
        // set a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mDate = this.mDate;
        java.lang.String mDay = this.mDay;
        java.lang.String mMonth = this.mMonth;
        int monthVisibility = 0;

        // This block runs on the month bit 0x4 or the all bit 0x8. Only null hides the view, so an
        // empty string leaves it VISIBLE; GONE also drops the view's space in the layout.
        if ((dirtyFlags & 0xcL) != 0) {
            // the month view is hidden when there is no month
            boolean hasMonth = (mMonth) != (null);
            if((dirtyFlags & 0xcL) != 0) {
                if(hasMonth) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            monthVisibility = ((hasMonth) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: after only setDay the flags are 0x2. 0x2 & 0x9 is 0, so the date is skipped.
        // 0x2 & 0xa is 0x2, so the day is rewritten. 0x2 & 0xc is 0, so the month is skipped.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.d, mDate);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.dw, mDay);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.m, mMonth);
            this.m.setVisibility(monthVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: date
        0x2L: day
        0x4L: month
        0x8L: all
        0x10L: month is null
        0x20L: month is not null
    */
}
