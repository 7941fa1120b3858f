/*
 * `RecyclerView` adapter for recent cities and search results, with an optional trailing progress
 * row. `progressShown` is 0 or 1 and is added to the city count, so the view type is chosen by
 * whether a position falls past the last city. City rows are data-bound, and a tap passes the
 * row's model and binding to `SearchActivity.returnResult`. `addCities` and `clear` issue
 * fine-grained notifications so the list animates.
 */
package com.quarizo.weather.screen.search;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarizo.weather.R;
import com.quarizo.weather.databinding.SearchRowItemBinding;
import com.quarizo.weather.vm.SearchCityViewModel;
import com.quarizo.weather.vm.WeatherViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.AbstractResultViewHolder> {
    private static final int CITY_TYPE = 0;
    private static final int PROGRESS_TYPE = 1;

    private final SearchActivity activity;
    private final List<SearchCityViewModel> cities;
    /**
     * 1 while the reported total exceeds the cities loaded so far, adding a progress row at the
     * end; otherwise 0.
     */
    private int progressShown;

    SearchAdapter(SearchActivity activity) {
        this.activity = activity;
        cities = new ArrayList<>();
    }


    @Override
    public AbstractResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case CITY_TYPE:
                return new ResultViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.search_row_item, parent, false));
            case PROGRESS_TYPE:
                return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_row_progress, parent, false));
        }

        // Only the two view types from `getItemViewType` occur, so this return is not reached in
        // practice.
        return null;
    }

    @Override
    public void onBindViewHolder(AbstractResultViewHolder holder, int pos) {
        holder.bind(cities, pos);
    }

    @Override
    public int getItemCount() {
        return cities.size() + progressShown;
    }

    @Override
    public int getItemViewType(int position) {
        return position < cities.size() ? CITY_TYPE :
                PROGRESS_TYPE;
    }

    /**
     * Recents pass their own size as the total, so no progress row follows them.
     */
    void addCities(List<SearchCityViewModel> result) {
        addCities(result.size(), result);
    }

    /**
     * Chooses notifications from the old and new progress state. Example: 10 cities with progress,
     * 10 more arrive and the total is 30: the progress row stays and 10 rows are inserted at 10,
     * pushing it down. If the total is 20, the progress row at 10 is removed and 10 inserted. With
     * no prior progress row, the inserted range includes any new progress row.
     */
    void addCities(int total, List<SearchCityViewModel> result) {
        int size = cities.size();
        int progress = progressShown;

        cities.addAll(result);
        progressShown = total > cities.size() ? 1 : 0;

        if (progress != 0 && progressShown != 0) {
            notifyItemRangeInserted(size, result.size());
        } else if (progress != 0) {
            notifyItemRemoved(size);
            notifyItemRangeInserted(size, result.size());
        } else {
            notifyItemRangeInserted(size, result.size() + progressShown);
        }
    }

    public void clear() {
        int size = cities.size();
        int progress = progressShown;
        cities.clear();
        progressShown = 0;
        // The removed range covers the progress row too, so the notified count matches the old
        // item count.
        notifyItemRangeRemoved(0, size + progress);
    }

    /**
     * Looks each city up by id in the weather map and refreshes only the rows that received
     * weather.
     */
    public void setCityWeather(SparseArray<WeatherViewModel> cityWeather) {
        for (int i = 0; i < cities.size(); i++) {
            SearchCityViewModel item = cities.get(i);
            WeatherViewModel viewModel = cityWeather.get(item.getId());
            if (viewModel != null) {
                item.setWeather(viewModel);
                notifyItemChanged(i);
            }
        }
    }

    int getCitiesCount() {
        return cities.size();
    }

    boolean isFull() {
        // True when no progress row is shown, which `SearchActivity` uses to stop requesting
        // pages.
        return progressShown != 1;
    }

    private class ResultViewHolder extends AbstractResultViewHolder {
        private SearchCityViewModel searchCityViewModel;
        private SearchRowItemBinding binding;

        ResultViewHolder(SearchRowItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The listener is attached once per holder but reads the field that `bind` updates, so
            // a recycled row returns the city it currently shows.
            binding.getRoot().setOnClickListener(v ->
                    activity.returnResult(searchCityViewModel, binding)
            );
        }

        @Override
        public void bind(List<SearchCityViewModel> cities, int position) {
            searchCityViewModel = cities.get(position);
            binding.setSearchCity(searchCityViewModel);
        }
    }

    private class ProgressViewHolder extends AbstractResultViewHolder {
        ProgressViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(List<SearchCityViewModel> cities, int position) {
        }
    }

    public abstract class AbstractResultViewHolder extends RecyclerView.ViewHolder {
        AbstractResultViewHolder(View view) {
            super(view);
        }

        public abstract void bind(List<SearchCityViewModel> cities, int position);
    }
}
