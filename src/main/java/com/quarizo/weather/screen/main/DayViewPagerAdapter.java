/*
 * Pager adapter for per-day forecast pages. It inflates the day_view layout through data binding.
 * On each bind it attaches the large day banner ad and fills the page from the subclass's
 * getForecastDayViewModel, which supplies the day's model and the maximum precipitation bound to
 * the page.
 */
package com.quarizo.weather.screen.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.quarizo.weather.R;
import com.quarizo.weather.ads.AdBlock;
import com.quarizo.weather.databinding.DayViewBinding;
import com.quarizo.weather.util.Pair;
import com.quarizo.weather.view.RecycledPagerAdapter;
import com.quarizo.weather.vm.ForecastDayViewModel;

abstract class DayViewPagerAdapter extends RecycledPagerAdapter<DayViewPagerAdapter.DayViewHolder> {

    private MainNavigationFragment fragment;

    DayViewPagerAdapter(MainNavigationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected DayViewHolder onCreateViewHolder(ViewGroup container) {
        DayViewBinding binding = DataBindingUtil.inflate(fragment.getLayoutInflater(), R.layout.day_view, container, false);
        return new DayViewHolder(binding);
    }

    @Override
    protected void onBindViewHolder(DayViewHolder viewHolder, int position) {
        // The ad is attached on every bind, including when a recycled holder is reused for another
        // position.
        fragment.addAdView(viewHolder.binding.adView, AdBlock.DAY_LARGE_BANNER, AdBlock.DAY_LARGE_BANNER);
        Pair<ForecastDayViewModel, Float> pair = getForecastDayViewModel(position);
        viewHolder.binding.setData(pair.getFirst());
        viewHolder.binding.setMaxPrec(pair.getSecond());
    }

    /**
     * Returns the page's day model paired with the maximum precipitation value set as maxPrec on
     * the binding.
     */
    abstract Pair<ForecastDayViewModel, Float> getForecastDayViewModel(int position);

    static class DayViewHolder implements RecycledPagerAdapter.ViewHolder {
        private DayViewBinding binding;

        DayViewHolder(DayViewBinding binding) {
            this.binding = binding;
        }

        @Override
        public View getView() {
            return binding.getRoot();
        }
    }
}
