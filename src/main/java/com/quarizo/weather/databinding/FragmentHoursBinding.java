/*
 * Declares the binding for the hours fragment layout. It holds references to the ad container and
 * its included ad layout, an hours chart, an hours clock and a data frame, plus one bindable flag,
 * chartLayout; the subclass that implements setChartLayout decides what that flag does. The static
 * inflate and bind methods all resolve to the fragment_hours layout, using the default binding
 * component unless one is passed in.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHoursBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout adContainer;
    @NonNull
    public final com.quarizo.weather.databinding.AdViewBinding adView;
    @NonNull
    public final com.quarizo.weather.view.HoursChartView chart;
    @NonNull
    public final com.quarizo.weather.view.HoursClockView clock;
    @NonNull
    public final android.widget.FrameLayout data;
    /**
     * Set through setChartLayout in a subclass and read back by getChartLayout.
     */
    @Bindable
    protected boolean mChartLayout;

    protected FragmentHoursBinding(Object _bindingComponent, View _root,
        int _localFieldCount, android.widget.FrameLayout adContainer,
        com.quarizo.weather.databinding.AdViewBinding adView,
        com.quarizo.weather.view.HoursChartView chart,
        com.quarizo.weather.view.HoursClockView clock, android.widget.FrameLayout data) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.adView = adView;
        this.chart = chart;
        this.clock = clock;
        this.data = data;
    }
    public abstract void setChartLayout(boolean ChartLayout);
    public boolean getChartLayout() {
        return mChartLayout;
    }

    @NonNull
    public static FragmentHoursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates fragment_hours and casts the result; a null root with attachToRoot false gives a
     * detached view.
     */
    @NonNull
    @Deprecated
    public static FragmentHoursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentHoursBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.quarizo.weather.R.layout.fragment_hours, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHoursBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHoursBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentHoursBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.quarizo.weather.R.layout.fragment_hours, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentHoursBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from fragment_hours.
     */
    @NonNull
    @Deprecated
    public static FragmentHoursBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentHoursBinding)bind(bindingComponent, view, com.quarizo.weather.R.layout.fragment_hours);
    }
}
