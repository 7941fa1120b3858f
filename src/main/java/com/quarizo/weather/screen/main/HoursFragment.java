/*
 * Shows the hourly forecast either as a scrollable chart or as a clock. The choice is stored in
 * the repository and toggled from a menu item whose icon depends on the current layout. Both views
 * are rebuilt from the presenter's state when the model, settings or state time change, and by
 * reselect. The chart's scroll position is saved across recreation and starts at the current time
 * on first creation.
 */
package com.quarizo.weather.screen.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.quarizo.weather.R;
import com.quarizo.weather.ads.AdBlock;
import com.quarizo.weather.databinding.FragmentHoursBinding;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.view.ShareUtils;
import com.quarizo.weather.vm.HoursViewModel;
import com.quarizo.weather.vm.WeatherUtils;

public class HoursFragment extends MainNavigationFragment {

    private static final String CHART_SCROLLING = "CHART_SCROLLING";

    private FragmentHoursBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_hours, container, false);
        binding.setChartLayout(ServiceProvider.getRepository().isHoursChartLayout());
        updateWeatherModel();
        // On first creation the chart starts at the current time; after recreation it returns to
        // the saved offset, jumping without animation.
        binding.chart.setScroll(savedInstanceState == null ? binding.chart.getScrollToNow() :
                savedInstanceState.getInt(CHART_SCROLLING, 0), false);
        addAdView(binding.adView, AdBlock.HOURS_BANNER, AdBlock.HOURS_LARGE_BANNER);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CHART_SCROLLING, binding.chart.getScroll());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        createMenuView(inflater, menu, getViewIcon());
    }

    @Override
    Drawable onViewItemSelected() {
        boolean list = ServiceProvider.getRepository().isHoursChartLayout();
        binding.setChartLayout(!list);
        ServiceProvider.getRepository().setHoursChartLayout(!list);
        // list holds the old setting, so switching away from the chart (list true) logs "clock",
        // and the other way logs "chart".
        logLayoutEvent(list ? "clock" : "chart");
        // The icon is read after the new setting is saved, so it matches the layout now shown.
        return getViewIcon();
    }

    private Drawable getViewIcon() {
        return ContextCompat.getDrawable(getContext(),
                ServiceProvider.getRepository().isHoursChartLayout() ? R.drawable.ic_bottom_menu_hours : R.drawable.ic_timeline);
    }

    @Override
    public void updateCity() {
        binding.chart.setHoursViewModel(null);
        binding.clock.setClockViewModel(null);
    }

    @Override
    public void reselect() {
        // The state time is updated before the rebuild so the hours reflect now; the chart then
        // scrolls to now only when the chart layout is active.
        presenter.updateStateTime();
        updateWeatherModel();
        if (binding.getChartLayout()) {
            binding.chart.setScroll(binding.chart.getScrollToNow(), true);
        }
    }

    @Override
    public void updateStateTime() {
        updateWeatherModel();
    }

    @Override
    public void clearCity() {
    }

    @Override
    public void updateWeatherModel() {
        // Without a model both views keep their current content; updateCity is what clears them.
        if (presenter.getState().getModel() != null) {
            HoursViewModel hours = WeatherUtils.createHours(getContext(), presenter.getState());
            binding.chart.setHoursViewModel(hours);
            binding.clock.setClockViewModel(hours.getClockViewModel());
        }
    }

    @Override
    public void onRefresh() {
        presenter.refreshWeatherModel();
    }

    @Override
    public boolean isRefreshing() {
        return presenter.isModelRefreshing();
    }

    @Override
    public void onShare() {
        presenter.share(getString(R.string.hours_title), null, ShareUtils.getBitmap(getContext(), binding.data));
    }

    @Override
    public void updateSettings() {
        updateWeatherModel();
    }
}
