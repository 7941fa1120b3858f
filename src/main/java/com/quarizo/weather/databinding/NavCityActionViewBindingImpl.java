/*
 * Binds the nav city action layout's WeatherView to the WeatherViewModel returned by a
 * CityWeatherViewModel. setCityWeather stores the model, raises bit 0x1 and requests a rebind,
 * while invalidateAll sets bit 0x2. executeBindings rewrites the weather view when either bit is
 * set, passing null when the model is null. The delete button and the switch are only located for
 * the public fields and are never written here.
 */
package com.quarizo.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NavCityActionViewBindingImpl extends NavCityActionViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // sViewsWithIds maps the delete_button and on_off ids to slots 2 and 3, so mapBindings
        // places those views there by id within the four-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarizo.weather.R.id.delete_button, 2);
        sViewsWithIds.put(com.quarizo.weather.R.id.on_off, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public NavCityActionViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NavCityActionViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[3]
            , (com.quarizo.weather.view.WeatherView) bindings[1]
            );
        // Only the root and the weather view have their tags reset. The two views found by id are
        // left as they are.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.weather.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone matches mask 0x3, so the first pass writes the weather view even if no
                // model was ever set, passing it null.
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

    /**
     * Id 5 is the one setCityWeather reports through notifyPropertyChanged. A value that is not a
     * CityWeatherViewModel throws ClassCastException, null is accepted, and any other id returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setCityWeather((com.quarizo.weather.vm.CityWeatherViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCityWeather(@Nullable com.quarizo.weather.vm.CityWeatherViewModel CityWeather) {
        this.mCityWeather = CityWeather;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quarizo.weather.vm.CityWeatherViewModel cityWeather = mCityWeather;
        com.quarizo.weather.vm.WeatherViewModel cityWeatherGetWeather = null;

        // Mask 0x3 is the model bit plus the full-rewrite bit. getWeather is called only when one
        // of them is set and the model is not null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (cityWeather != null) {
                    // read cityWeather.getWeather()
                    cityWeatherGetWeather = cityWeather.getWeather();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.weather.setWeather(cityWeatherGetWeather);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
