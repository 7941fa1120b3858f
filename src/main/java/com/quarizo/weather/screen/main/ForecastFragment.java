/*
 * Shows the multi-day forecast as a horizontally scrolling chart and, after a day on the chart is
 * tapped, as a pager of per-day pages linked to the toolbar's scrolling calendar. selectedDay is
 * the shared state: -1 means the chart, and any other value is the index of the open day. It
 * decides the layout flag, the back icon, whether a calendar adapter is offered, back handling and
 * what gets shared. updateWeatherModel rebuilds the day list from the presenter's state and
 * refreshes the chart, calendar limits and pager. Chart scroll and the selected day survive
 * recreation through the saved state.
 */
package com.quarizo.weather.screen.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.ads.AdBlock;
import com.quarizo.weather.databinding.FragmentForecastBinding;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.util.Pair;
import com.quarizo.weather.view.DaysCalendarAdapter;
import com.quarizo.weather.view.ScrollingCalendarView;
import com.quarizo.weather.view.ShareUtils;
import com.quarizo.weather.view.ViewUtils;
import com.quarizo.weather.vm.ForecastDayViewModel;
import com.quarizo.weather.vm.ForecastDaysViewModel;
import com.quarizo.weather.vm.WeatherUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;

public class ForecastFragment extends MainNavigationFragment {

    private static final String CHART_SCROLLING = "CHART_SCROLLING";
    private static final String SELECTED_DAY = "SELECTED_DAY";

    private FragmentForecastBinding binding;
    /**
     * -1 for the chart view; otherwise the index of the day shown in the pager, which is also its
     * position in forecastDays.
     */
    private int selectedDay = -1;
    private ForecastDaysViewModel forecastDays;
    private ForecastDaysCalendarAdapter calendarAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            selectedDay = savedInstanceState.getInt(SELECTED_DAY, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forecast, container, false);
        calendarAdapter = new ForecastDaysCalendarAdapter(fragmentContext.getScrollingCalendarView());
        // The days layout is chosen from the restored selection, so a recreated fragment reopens
        // on the same day.
        binding.setDaysLayout(selectedDay >= 0);
        binding.pager.setAdapter(new ForecastDayViewPagerAdapter(this));
        // The calendar and pager map to each other through the two method references: position to
        // day item and day item back to position.
        calendarAdapter.setupWithPager(binding.pager, calendarAdapter::createItem, calendarAdapter::getItemPosition);
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedDay = position;
            }
        });
        // The model is loaded before the saved page is restored below, so the pager already has a
        // nonzero count when setCurrentItem runs.
        updateWeatherModel();
        binding.chart.setOnClickListener(ViewUtils.delayClick(() -> {
            int day = binding.chart.getSelectedDay();
            // The chart may report a day outside the current list, or none (negative), for example
            // before data arrives; such taps are ignored.
            if (forecastDays == null || day < 0 || day >= forecastDays.getForecastDays().size()) {
                return;
            }
            selectedDay = day;
            binding.pager.setCurrentItem(selectedDay, false);
            presenter.syncToolbar();
            binding.setDaysLayout(true);
            WeatherApplication.setCurrentScreen(getActivity(), "ForecastFragment.Day", "ForecastFragment");
        }));
        if (savedInstanceState != null) {
            binding.scroll.scrollTo(savedInstanceState.getInt(CHART_SCROLLING, 0), 0);
            if (selectedDay >= 0) {
                binding.pager.setCurrentItem(selectedDay);
            }
        }
        addAdView(binding.adView, AdBlock.FORECAST_BANNER, AdBlock.FORECAST_LARGE_BANNER);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CHART_SCROLLING, binding.scroll.getScrollX());
        outState.putInt(SELECTED_DAY, selectedDay);
    }

    @Override
    public void reselect() {
        // Scrolls smoothly only when the chart is already visible; from the day view it jumps
        // back, then onBackPressed returns to the chart.
        if (selectedDay == -1) {
            binding.scroll.smoothScrollTo(0, 0);
        } else {
            binding.scroll.scrollTo(0, 0);
        }
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only while a day is open; from the chart it returns false so the caller
        // handles it.
        if (selectedDay != -1) {
            selectedDay = -1;
            presenter.syncToolbar();
            binding.setDaysLayout(false);
            return true;
        }
        return false;
    }

    @Override
    public void updateCity() {
        binding.chart.setForecastDays(null);
    }

    @Override
    public void clearCity() {
        onBackPressed();
    }

    @Override
    public void updateWeatherModel() {
        MainState state = presenter.getState();
        if (state.getModel() != null) {
            forecastDays = WeatherUtils.createForecastDays(getContext(), state.getCity(), state.getModel());
            // An empty day list is treated like no model, so the pager shows nothing and sharing
            // is skipped.
            if (forecastDays.getForecastDays().isEmpty()) {
                forecastDays = null;
            } else {
                binding.chart.setForecastDays(forecastDays);
                // The time zone is set before the limits are created, because createItem builds
                // dates in the adapter's zone.
                calendarAdapter.setTimeZone(DateTimeZone.forID(presenter.getState().getCity().getTimezone()));
                // Limits span the first and last forecast day, e.g. indices 0 and 6 for a
                // seven-day list.
                calendarAdapter.setLimits(calendarAdapter.createItem(0),
                        calendarAdapter.createItem(forecastDays.getForecastDays().size() - 1));
            }
        } else {
            forecastDays = null;
        }
        // The pager is notified even when the data was cleared, so getCount drops to zero and old
        // pages go away.
        binding.pager.getAdapter().notifyDataSetChanged();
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
        if (forecastDays == null) {
            return;
        }
        if (selectedDay >= 0) {
            // The open page is found by its view tag, which is matched against the day's start
            // time.
            long time = forecastDays.getForecastDays().get(selectedDay).getPeriod().getStart();
            String date = DateTimeFormat.forPattern(getContext().getString(R.string.full_date))
                    .withZone(calendarAdapter.getTimeZone()).print(time);
            presenter.share(null, date,
                    ShareUtils.getBitmap(getContext(), binding.pager.findViewWithTag(time)));
        } else {
            // For the chart view the bitmap covers the visible width at the current horizontal
            // scroll position.
            presenter.share(getString(R.string.bottom_menu_forecast), null,
                    ShareUtils.getBitmap(null, binding.scroll,
                            binding.getRoot().getWidth(), binding.scroll.getScrollX()));
        }
    }

    @Override
    public void updateSettings() {
        updateWeatherModel();
    }

    @Override
    public ScrollingCalendarView.Adapter getCalendarAdapter() {
        // The toolbar calendar is offered only while a day is open.
        return selectedDay >= 0 ? calendarAdapter : null;
    }

    @Override
    public boolean isBackIconShown() {
        return selectedDay >= 0;
    }

    private class ForecastDaysCalendarAdapter extends DaysCalendarAdapter {

        ForecastDaysCalendarAdapter(ScrollingCalendarView calendarView) {
            super(calendarView.getContext(), calendarView);
        }

        DayItem createItem(int position) {
            return createItem(getDateTime(position));
        }

        /**
         * Counts whole days in the adapter's zone from the first forecast day. For example, an
         * item two calendar days after it maps to page 2.
         */
        int getItemPosition(DayItem item) {
            return Days.daysBetween(getDateTime(0), item.getDateTime()).getDays();
        }

        private DateTime getDateTime(int position) {
            return new DateTime(forecastDays.getForecastDays().get(position).getPeriod().getStart(), getTimeZone());
        }
    }

    private class ForecastDayViewPagerAdapter extends DayViewPagerAdapter {

        ForecastDayViewPagerAdapter(MainNavigationFragment fragment) {
            super(fragment);
        }

        @Override
        public Pair<ForecastDayViewModel, Float> getForecastDayViewModel(int position) {
            City city = presenter.getState().getCity();
            WeatherModel model = presenter.getState().getModel();
            ForecastDayViewModel viewModel = null;
            if (city != null && model != null) {
                Context context = getContext();
                viewModel = WeatherUtils.fillForecastDayParts(context, city, model,
                        forecastDays.getForecastDays().get(position),
                        position > 0 ? forecastDays.getForecastDays().get(position - 1) : null);
            }
            // The model stays null when the city or model is missing. forecastDays is read here
            // without a null check, so it is only valid while getCount is nonzero.
            return Pair.make(viewModel, forecastDays.getMaxPrec());
        }

        @Override
        public int getCount() {
            return forecastDays == null ? 0 : forecastDays.getForecastDays().size();
        }
    }
}
