/*
 * Declares the binding for the forecast fragment layout. It holds references to the ad container
 * and its included ad layout, the chart, the pager, a root frame and a horizontal scroll view,
 * plus one bindable flag, daysLayout. A concrete subclass supplies setDaysLayout and decides what
 * the flag does to the views. Callers get an instance through the static inflate and bind methods,
 * all of which resolve to the fragment_forecast layout.
 */
package com.quarizo.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentForecastBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout adContainer;
    @NonNull
    public final com.quarizo.weather.databinding.AdViewBinding adView;
    @NonNull
    public final com.quarizo.weather.view.ForecastChartView chart;
    @NonNull
    public final com.quarizo.weather.view.ViewPager pager;
    @NonNull
    public final android.widget.FrameLayout root;
    @NonNull
    public final android.widget.HorizontalScrollView scroll;
    @Bindable
    protected boolean mDaysLayout;

    protected FragmentForecastBinding(Object _bindingComponent, View _root,
        int _localFieldCount, android.widget.FrameLayout adContainer,
        com.quarizo.weather.databinding.AdViewBinding adView,
        com.quarizo.weather.view.ForecastChartView chart,
        com.quarizo.weather.view.ViewPager pager, android.widget.FrameLayout root,
        android.widget.HorizontalScrollView scroll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.adView = adView;
        this.chart = chart;
        this.pager = pager;
        this.root = root;
        this.scroll = scroll;
    }
    public abstract void setDaysLayout(boolean DaysLayout);
    public boolean getDaysLayout() {
        return mDaysLayout;
    }

    /**
     * Uses the default binding component; with attachToRoot false, the parent only supplies layout
     * parameters.
     */
    @NonNull
    public static FragmentForecastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentForecastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentForecastBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.quarizo.weather.R.layout.fragment_forecast, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the returned view gets no layout
     * parameters from a container.
     */
    @NonNull
    public static FragmentForecastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentForecastBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentForecastBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.quarizo.weather.R.layout.fragment_forecast, null, false, bindingComponent);
    }
    /**
     * Binds an already inflated view; the cast assumes the view came from fragment_forecast.
     */
    @NonNull
    public static FragmentForecastBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentForecastBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentForecastBinding)bind(bindingComponent, view, com.quarizo.weather.R.layout.fragment_forecast);
    }
}
