/*
 * Lays out four copies of the day part layout, one each for night, morning, day and evening, and
 * feeds them from this binding's properties. The four nested DayPartViewBinding objects are
 * registered as contained bindings. invalidateAll, hasPendingBindings and setLifecycleOwner are
 * each passed on to them. In executeBindings a changed part goes only to its own nested binding,
 * the maximum precipitation goes to all four, and the nested bindings are then executed in the
 * same pass.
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
import com.quarizo.weather.vm.ForecastDayPartViewModel;

public class DayPartsViewBindingImpl extends DayPartsViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots: the four FrameLayouts at indices 2 to 5 each include day_part_view,
        // whose binding object is stored at indices 6 to 9 respectively.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(2, 
            new String[] {"day_part_view"},
            new int[] {6},
            new int[] {R.layout.day_part_view});
        sIncludes.setIncludes(3, 
            new String[] {"day_part_view"},
            new int[] {7},
            new int[] {R.layout.day_part_view});
        sIncludes.setIncludes(4, 
            new String[] {"day_part_view"},
            new int[] {8},
            new int[] {R.layout.day_part_view});
        sIncludes.setIncludes(5, 
            new String[] {"day_part_view"},
            new int[] {9},
            new int[] {R.layout.day_part_view});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final com.quarizo.weather.databinding.DayPartViewBinding mboundView21;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final com.quarizo.weather.databinding.DayPartViewBinding mboundView31;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final com.quarizo.weather.databinding.DayPartViewBinding mboundView41;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final com.quarizo.weather.databinding.DayPartViewBinding mboundView51;

    public DayPartsViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DayPartsViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Indices 0 and 1 are the two LinearLayouts. Frame N pairs with the nested binding at
        // index N + 4, so frame 2 pairs with mboundView21 at index 6.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.quarizo.weather.databinding.DayPartViewBinding) bindings[6];
        // setContainedBinding links the nested binding to this one as its container.
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (com.quarizo.weather.databinding.DayPartViewBinding) bindings[7];
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (com.quarizo.weather.databinding.DayPartViewBinding) bindings[8];
        setContainedBinding(this.mboundView41);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (com.quarizo.weather.databinding.DayPartViewBinding) bindings[9];
        setContainedBinding(this.mboundView51);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 alone lies in every mask used by executeBindings (0x28, 0x21, 0x30,
                // 0x24, 0x22), so every nested binding gets both its part and the maximum.
                mDirtyFlags = 0x20L;
        }
        // Nested bindings are invalidated too, so each one rewrites its own views even if its part
        // and maximum are unchanged.
        mboundView21.invalidateAll();
        mboundView31.invalidateAll();
        mboundView41.invalidateAll();
        mboundView51.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any nested binding with work still pending keeps this method returning true, even when
        // this binding's own flags are zero.
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Here id 9 means the day part and expects a ForecastDayPartViewModel. A value of another
        // type throws ClassCastException, and a null for maxPrec throws NullPointerException on
        // unboxing.
        boolean variableSet = true;
        // 28: night, 15: evening, 9: day, 19: maxPrec, 27: morning
        if (28 == variableId) {
            setNight((ForecastDayPartViewModel) variable);
        }
        else if (15 == variableId) {
            setEvening((ForecastDayPartViewModel) variable);
        }
        else if (9 == variableId) {
            setDay((ForecastDayPartViewModel) variable);
        }
        else if (19 == variableId) {
            setMaxPrec((float) variable);
        }
        else if (27 == variableId) {
            setMorning((ForecastDayPartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNight(@Nullable ForecastDayPartViewModel Night) {
        // Each setter sets its own bit from the mapping below, sends its property id to listeners
        // and schedules a rebind. The value reaches the nested binding only when executeBindings
        // runs.
        this.mNight = Night;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setEvening(@Nullable ForecastDayPartViewModel Evening) {
        this.mEvening = Evening;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setDay(@Nullable ForecastDayPartViewModel Day) {
        this.mDay = Day;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setMaxPrec(float MaxPrec) {
        this.mMaxPrec = MaxPrec;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setMorning(@Nullable ForecastDayPartViewModel Morning) {
        this.mMorning = Morning;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarding the owner puts all four nested bindings under the same lifecycle owner as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
        mboundView41.setLifecycleOwner(lifecycleOwner);
        mboundView51.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock; a setter that runs meanwhile sets bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quarizo.weather.vm.ForecastDayPartViewModel mNight = this.mNight;
        com.quarizo.weather.vm.ForecastDayPartViewModel mEvening = this.mEvening;
        com.quarizo.weather.vm.ForecastDayPartViewModel mDay = this.mDay;
        float mMaxPrec = this.mMaxPrec;
        com.quarizo.weather.vm.ForecastDayPartViewModel mMorning = this.mMorning;

        // Mask 0x28 is the maxPrec bit or the all bit; the one maximum is handed to all four
        // nested bindings.
        if ((dirtyFlags & 0x28L) != 0) {
            this.mboundView21.setMaxPrec(mMaxPrec);
            this.mboundView31.setMaxPrec(mMaxPrec);
            this.mboundView41.setMaxPrec(mMaxPrec);
            this.mboundView51.setMaxPrec(mMaxPrec);
        }
        // Example: after only setEvening the flags are 0x2. Masks 0x28, 0x21, 0x30 and 0x24 each
        // give 0 against it, and 0x22 gives 0x2, so only mboundView51 receives a new part.
        if ((dirtyFlags & 0x21L) != 0) {
            this.mboundView21.setPart(mNight);
        }
        // Morning goes to the binding in frame 3 and day to frame 4, following the frame order
        // rather than the bit order, in which day is 0x4 and morning 0x10.
        if ((dirtyFlags & 0x30L) != 0) {
            this.mboundView31.setPart(mMorning);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.mboundView41.setPart(mDay);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.mboundView51.setPart(mEvening);
        }
        // Running the nested bindings here applies the part and maximum just set on them within
        // this same pass, instead of waiting for their own scheduled rebinds.
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView41);
        executeBindingsOn(mboundView51);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: night
        0x2L: evening
        0x4L: day
        0x8L: maxPrec
        0x10L: morning
        0x20L: all
    */
}
