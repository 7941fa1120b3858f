/*
 * Binds a WeatherLabelViewModel to a WeatherIconView and a label TextView inside a frame.
 * setWeatherLabel stores the model, sets bit 0x1 and requests a rebind. executeBindings then reads
 * the label and hands the whole model to the icon view whenever that bit or the invalidate-all bit
 * 0x2 is set. The model is read once per pass and is not observed, so later changes inside it
 * appear only after another setWeatherLabel or invalidateAll.
 */
package com.quarizo.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.R;

public class CloudPrecBindingImpl extends CloudPrecBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // cloud_root and cloud are found by id into slots 3 and 4; slots 0 to 2 hold the root
        // frame, the icon and the label.
        sViewsWithIds.put(R.id.cloud_root, 3);
        sViewsWithIds.put(R.id.cloud, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final com.quarizo.weather.view.WeatherIconView weatherIcon;
    @NonNull
    private final android.widget.TextView labelText;

    public CloudPrecBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CloudPrecBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.weatherIcon = (com.quarizo.weather.view.WeatherIconView) bindings[1];
        this.weatherIcon.setTag(null);
        this.labelText = (android.widget.TextView) bindings[2];
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 46 is accepted. A value of another type makes the cast throw, while null is
        // accepted: the icon view then receives null and the label text is set to null.
        if (46 == variableId) {
            setWeatherLabel((com.quarizo.weather.vm.WeatherLabelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWeatherLabel(@Nullable com.quarizo.weather.vm.WeatherLabelViewModel WeatherLabel) {
        this.mWeatherLabel = WeatherLabel;
        synchronized(this) {
            // Bits accumulate until executeBindings clears them, so several calls before a pass
            // still bind only the latest model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String weatherLabelLabel = null;
        com.quarizo.weather.vm.WeatherLabelViewModel weatherLabel = mWeatherLabel;

        // Mask 0x3 covers both bits: a new model (0x1) or a full invalidate (0x2). With a null
        // model, the label stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (weatherLabel != null) {
                // read weatherLabel.label
                weatherLabelLabel = weatherLabel.getLabel();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // Both views are written under the same mask, so the icon and the label always
                // come from the same model.
                this.weatherIcon.setWeather((com.quarizo.weather.vm.WeatherLabelViewModel) weatherLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, weatherLabelLabel);
        }
    }
    /* flag mapping
        flag 0 (0x1L): weatherLabel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
