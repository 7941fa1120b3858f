/*
 * Binds the send-user-weather layout, which has no variables of its own and exists to manage seven
 * included cloud_prec child bindings. The constructor maps the twelve indexed views, registers
 * each child, and calls invalidateAll, which marks this binding and every child dirty. Each
 * child's field change sets its own dirty bit through onFieldChange. executeBindings clears all
 * bits and reruns every child, while hasPendingBindings and setLifecycleOwner forward to all seven
 * children.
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

public class FragmentSendUserWeatherBindingImpl extends FragmentSendUserWeatherBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 12 slots: slot 0 is the root, slot 1 the linear container, slots 2 to 8 the seven
        // includes, and slots 9 to 11 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // All seven cloud_prec includes sit inside the slot 1 container and fill slots 2 to 8 in
        // layout order.
        sIncludes.setIncludes(1, 
            new String[] {"cloud_prec", "cloud_prec", "cloud_prec", "cloud_prec", "cloud_prec", "cloud_prec", "cloud_prec"},
            new int[] {2, 3, 4, 5, 6, 7, 8},
            new int[] {R.layout.cloud_prec, R.layout.cloud_prec, R.layout.cloud_prec, R.layout.cloud_prec, R.layout.cloud_prec, R.layout.cloud_prec, R.layout.cloud_prec});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scale, 9);
        sViewsWithIds.put(R.id.scroll, 10);
        sViewsWithIds.put(R.id.send_button, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSendUserWeatherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSendUserWeatherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of observed child bindings. The slots map as clear 2, partly 3, cloudy 4,
        // overcast 5, eventPrecWeak 6, eventPrec 7, eventPrecStrong 8, which is the order used by
        // invalidateAll and executeBindings.
        super(bindingComponent, root, 7
            , (com.quarizo.weather.databinding.CloudPrecBinding) bindings[2]
            , (com.quarizo.weather.databinding.CloudPrecBinding) bindings[4]
            , (com.quarizo.weather.databinding.CloudPrecBinding) bindings[7]
            , (com.quarizo.weather.databinding.CloudPrecBinding) bindings[8]
            , (com.quarizo.weather.databinding.CloudPrecBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (com.quarizo.weather.databinding.CloudPrecBinding) bindings[5]
            , (com.quarizo.weather.databinding.CloudPrecBinding) bindings[3]
            , (com.quarizo.weather.view.ScrollingCalendarView) bindings[9]
            , (android.widget.HorizontalScrollView) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            );
        // Each child must be registered so that its changes reach onFieldChange and it is rebound
        // with this binding.
        setContainedBinding(this.clear);
        setContainedBinding(this.cloudy);
        setContainedBinding(this.eventPrec);
        setContainedBinding(this.eventPrecStrong);
        setContainedBinding(this.eventPrecWeak);
        this.linear.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.overcast);
        setContainedBinding(this.partly);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the rebind-everything bit, and bits 0x1 to 0x40 belong one each to the
                // seven children.
                mDirtyFlags = 0x80L;
        }
        // Children are invalidated in slot order, from slot 2 through slot 8.
        clear.invalidateAll();
        partly.invalidateAll();
        cloudy.invalidateAll();
        overcast.invalidateAll();
        eventPrecWeak.invalidateAll();
        eventPrec.invalidateAll();
        eventPrecStrong.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns at the first child with pending work, so later children are not queried.
        if (clear.hasPendingBindings()) {
            return true;
        }
        if (partly.hasPendingBindings()) {
            return true;
        }
        if (cloudy.hasPendingBindings()) {
            return true;
        }
        if (overcast.hasPendingBindings()) {
            return true;
        }
        if (eventPrecWeak.hasPendingBindings()) {
            return true;
        }
        if (eventPrec.hasPendingBindings()) {
            return true;
        }
        if (eventPrecStrong.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to all seven children so that each can observe with the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.clear.setLifecycleOwner(lifecycleOwner);
        this.partly.setLifecycleOwner(lifecycleOwner);
        this.cloudy.setLifecycleOwner(lifecycleOwner);
        this.overcast.setLifecycleOwner(lifecycleOwner);
        this.eventPrecWeak.setLifecycleOwner(lifecycleOwner);
        this.eventPrec.setLifecycleOwner(lifecycleOwner);
        this.eventPrecStrong.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to bits as follows: 0 overcast 0x1, 1 clear 0x2, 2 partly 0x4, 3
        // cloudy 0x8, 4 eventPrec 0x10, 5 eventPrecStrong 0x20, 6 eventPrecWeak 0x40. Any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeOvercast((com.quarizo.weather.databinding.CloudPrecBinding) object, fieldId);
            case 1 :
                return onChangeClear((com.quarizo.weather.databinding.CloudPrecBinding) object, fieldId);
            case 2 :
                return onChangePartly((com.quarizo.weather.databinding.CloudPrecBinding) object, fieldId);
            case 3 :
                return onChangeCloudy((com.quarizo.weather.databinding.CloudPrecBinding) object, fieldId);
            case 4 :
                return onChangeEventPrec((com.quarizo.weather.databinding.CloudPrecBinding) object, fieldId);
            case 5 :
                return onChangeEventPrecStrong((com.quarizo.weather.databinding.CloudPrecBinding) object, fieldId);
            case 6 :
                return onChangeEventPrecWeak((com.quarizo.weather.databinding.CloudPrecBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOvercast(com.quarizo.weather.databinding.CloudPrecBinding Overcast, int fieldId) {
        // Like the six handlers below it, this reacts only to field id 0 and ignores other ids by
        // returning false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClear(com.quarizo.weather.databinding.CloudPrecBinding Clear, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePartly(com.quarizo.weather.databinding.CloudPrecBinding Partly, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCloudy(com.quarizo.weather.databinding.CloudPrecBinding Cloudy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventPrec(com.quarizo.weather.databinding.CloudPrecBinding EventPrec, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventPrecStrong(com.quarizo.weather.databinding.CloudPrecBinding EventPrecStrong, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventPrecWeak(com.quarizo.weather.databinding.CloudPrecBinding EventPrecWeak, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are cleared without being read, because no view of this layout depends on
            // them; each pass just reruns every child.
            mDirtyFlags = 0;
        }
        // Children run in slot order, and each one applies only its own pending changes.
        executeBindingsOn(clear);
        executeBindingsOn(partly);
        executeBindingsOn(cloudy);
        executeBindingsOn(overcast);
        executeBindingsOn(eventPrecWeak);
        executeBindingsOn(eventPrec);
        executeBindingsOn(eventPrecStrong);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
