/*
 * Concrete binding for search_row_item. The constructor maps three slots, clears the bound views'
 * tags, tags the root and invalidates everything. setSearchCity stores the model, sets bit 0x1 and
 * requests a rebind. executeBindings then reads the model's name and weather and pushes them into
 * the TextView and the WeatherView. Bit 0x2 is the invalidate-all bit, and either bit causes both
 * views to be rewritten.
 */
package com.quarizo.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Three slots: 0 the root row, 1 the city name and 2 its weather.
 */
public class SearchRowItemBindingImpl extends SearchRowItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No slot is looked up by id; mapBindings fills all three slots from the layout itself.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchRowItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count and must match the highest slot index cast in the private
        // constructor plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchRowItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.quarizo.weather.view.WeatherView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // name and weather belong to the base class, but their tags are cleared here like the
        // root's.
        this.name.setTag(null);
        this.weather.setTag(null);
        setRootTag(root);
        // The initial 0x2 makes the first rebind write null to both views if no model has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 together with the searchCity bit 0x1 forms the 0x3 mask that executeBindings
                // tests.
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
        // 31 is the property id that setSearchCity notifies with. Other ids return false without
        // changes, and an object that is not a SearchCityViewModel fails the cast.
        if (31 == variableId) {
            setSearchCity((com.quarizo.weather.vm.SearchCityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchCity(@Nullable com.quarizo.weather.vm.SearchCityViewModel SearchCity) {
        this.mSearchCity = SearchCity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        // Only schedules the rebind, so the new model reaches the views when executeBindings runs,
        // not during this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so changes inside the model never reach this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The local keeps the null check and both getter calls on one model, even if setSearchCity
        // runs during this pass.
        com.quarizo.weather.vm.SearchCityViewModel searchCity = mSearchCity;
        java.lang.String searchCityName = null;
        com.quarizo.weather.vm.WeatherViewModel searchCityWeather = null;
        // 0x3 covers both bits. For example, the flags are 0x1 after setSearchCity and 0x2 after
        // invalidateAll, and either value reads the model.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null model binds null to both views.
                if (searchCity != null) {
                    searchCityName = searchCity.getName();
                    searchCityWeather = searchCity.getWeather();
                }
        }
        // This uses the same mask as above, so the views are written exactly when the name and
        // weather were read, or left as null.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.name, searchCityName);
            // WeatherView.setWeather receives null here whenever no model is set.
            this.weather.setWeather(searchCityWeather);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchCity
        flag 1 (0x2L): null
    flag mapping end*/
}
