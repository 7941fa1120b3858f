/*
 * Declares the binding for the day_parts_view layout with five bindable properties: a shared
 * maximum precipitation and four ForecastDayPartViewModel parts for night, morning, day and
 * evening. Subclasses store each value through the abstract setters. The static helpers inflate
 * the layout or bind an existing view and return this type.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarizo.weather.R;
import com.quarizo.weather.vm.ForecastDayPartViewModel;

public abstract class DayPartsViewBinding extends ViewDataBinding {
    @Bindable
    protected float mMaxPrec;
    @Bindable
    protected ForecastDayPartViewModel mNight;
    @Bindable
    protected ForecastDayPartViewModel mMorning;
    @Bindable
    protected ForecastDayPartViewModel mDay;
    @Bindable
    protected ForecastDayPartViewModel mEvening;

    /**
     * No views are exposed as fields here; the subclass reaches the four nested day part bindings
     * itself.
     */
    protected DayPartsViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * The subclass's setter marks a dirty bit and schedules a rebind; the getter returns the
     * stored field, which is 0f until first set.
     */
    public abstract void setMaxPrec(float maxPrec);
    public float getMaxPrec() {
        return mMaxPrec;
    }
    /**
     * Getters return null until the matching setter has run, and a null part is passed on as-is to
     * the nested day part binding.
     */
    public abstract void setNight(@Nullable ForecastDayPartViewModel night);
    @Nullable
    public ForecastDayPartViewModel getNight() {
        return mNight;
    }
    public abstract void setMorning(@Nullable ForecastDayPartViewModel morning);
    @Nullable
    public ForecastDayPartViewModel getMorning() {
        return mMorning;
    }
    public abstract void setDay(@Nullable ForecastDayPartViewModel day);
    @Nullable
    public ForecastDayPartViewModel getDay() {
        return mDay;
    }
    public abstract void setEvening(@Nullable ForecastDayPartViewModel evening);
    @Nullable
    public ForecastDayPartViewModel getEvening() {
        return mEvening;
    }
    @NonNull
    public static DayPartsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the inflated view takes root's layout params but is not added to
        // root; with true it is added.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DayPartsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DayPartsViewBinding>inflateInternal(inflater, R.layout.day_parts_view, root, attachToRoot, component);
    }
    @NonNull
    public static DayPartsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root view is not attached to anything.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DayPartsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DayPartsViewBinding>inflateInternal(inflater, R.layout.day_parts_view, null, false, component);
    }
    public static DayPartsViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DayPartsViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view inflated from day_parts_view and casts the result to this type.
        return (DayPartsViewBinding)bind(component, view, R.layout.day_parts_view);
    }
}
