/*
 * Declares the binding for the day_part_view layout: a weather icon view field, two bindable
 * properties and static helpers that inflate or bind that layout. The two properties are a maximum
 * precipitation float and a ForecastDayPartViewModel. Subclasses implement the setters, and the
 * getters return the last stored values, 0f or null until set.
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
import com.quarizo.weather.view.WeatherIconView;
import com.quarizo.weather.vm.ForecastDayPartViewModel;

public abstract class DayPartViewBinding extends ViewDataBinding {
    @NonNull
    public final WeatherIconView i;
    @Bindable
    protected float mMaxPrec;
    @Bindable
    protected ForecastDayPartViewModel mPart;

    protected DayPartViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WeatherIconView weatherIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.i = weatherIcon;
    }
    public abstract void setMaxPrec(float maxPrec);
    public float getMaxPrec() {
        return mMaxPrec;
    }
    public abstract void setPart(@Nullable ForecastDayPartViewModel part);
    @Nullable
    public ForecastDayPartViewModel getPart() {
        return mPart;
    }
    @NonNull
    public static DayPartViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. With attachToRoot false the view takes root's layout
        // params but is not added to root; with true it is added.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DayPartViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DayPartViewBinding>inflateInternal(inflater, R.layout.day_part_view, root, attachToRoot, component);
    }
    @NonNull
    public static DayPartViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller has to add the returned root
        // view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DayPartViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DayPartViewBinding>inflateInternal(inflater, R.layout.day_part_view, null, false, component);
    }
    public static DayPartViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DayPartViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view inflated from day_part_view and casts the result to this type.
        return (DayPartViewBinding)bind(component, view, R.layout.day_part_view);
    }
}
