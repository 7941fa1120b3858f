/*
 * City search screen, opened for a result by `start` and checked with `checkResult`. The toolbar
 * search box emits debounced query text to `SearchPresenter`, whose results and recent cities flow
 * into `SearchAdapter`. Scrolling near the end of the list requests the next page. Tapping a row
 * calls `returnResult`, which puts the city into the result intent and runs a shared-element
 * transition of the row's name and weather views. `query` holds the latest text so paging and
 * refreshes reuse it.
 */
package com.quarizo.weather.screen.search;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Transition;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent;
import com.quarizo.weather.R;
import com.quarizo.weather.databinding.ActivitySearchBinding;
import com.quarizo.weather.databinding.SearchRowItemBinding;
import com.quarizo.weather.screen.BaseActivity;
import com.quarizo.weather.transition.TextResize;
import com.quarizo.weather.transition.TransitionListenerAdapter;
import com.quarizo.weather.transition.WeatherTransition;
import com.quarizo.weather.vm.SearchCityViewModel;
import com.quarizo.weather.vm.WeatherViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchView {
    /**
     * Used both when launching and in `checkResult`, so the caller's `onActivityResult` can
     * recognise this screen's answer.
     */
    private static final int SEARCH_REQUEST_CODE = 1;
    public static final String SEARCH_CITY = "SEARCH_CITY";

    private ActivitySearchBinding binding;

    private String query;
    private androidx.appcompat.widget.SearchView searchView;
    private Disposable searchChangesDisposable;
    private TransitionListenerAdapter listener;
    private SearchAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SearchActivity.class), SEARCH_REQUEST_CODE);
    }

    public static boolean checkResult(int resultCode, int requestCode) {
        return resultCode == Activity.RESULT_OK && requestCode == SEARCH_REQUEST_CODE;
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.recycler.setLayoutManager(manager);
        adapter = new SearchAdapter(this);
        binding.recycler.setAdapter(adapter);
        // Paging trigger. `isFull` is true when the adapter shows no progress row, meaning nothing
        // more to load. Example: first visible 10 plus 8 children reaches a total of 18, so the
        // next page is requested; the presenter drops calls while a search is running.
        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (adapter.isFull()) {
                    return;
                }

                int lastItem = manager.getChildCount();
                int total = manager.getItemCount();
                int first = manager.findFirstVisibleItemPosition();
                if (first + lastItem >= total) {
                    presenter.loadMore(query);
                }
            }
        });

        // After the exit transition ends, the enter callback set in `returnResult` is cleared so
        // it no longer holds that row's views.
        listener = new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition t) {
                setEnterSharedElementCallback((SharedElementCallback) null);
            }
        };
        getWindow().getSharedElementExitTransition().addListener(listener);

        presenter.init();
    }

    @Override
    protected void onDestroy() {
        // Removes the window listener and stops query events so no callback reaches the presenter
        // after this activity is destroyed.
        getWindow().getSharedElementExitTransition().removeListener(listener);
        if (searchChangesDisposable != null) {
            searchChangesDisposable.dispose();
        }

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (androidx.appcompat.widget.SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconified(false);
        // `skipInitialValue` drops the event emitted on subscription, and `debounce` waits for 300
        // ms of no typing before passing text on. `debounce` emits off the main thread by default,
        // so results are moved back to the main thread before touching the presenter.
        searchChangesDisposable = RxSearchView.queryTextChangeEvents(searchView)
                .skipInitialValue()
                .map(SearchViewQueryTextEvent::queryText)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    query = text.toString();
                    presenter.queryChanged(query);
                });


        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A search intent only writes its query into the box without submitting; the resulting
        // text change then goes through the debounced subscription like typed input.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            searchView.setQuery(intent.getStringExtra(SearchManager.QUERY), false);
        }
    }

    @Override
    public void addRecentCities(List<SearchCityViewModel> cities) {
        adapter.addCities(cities);
    }

    @Override
    public void setRecentCityCurrent(SparseArray<WeatherViewModel> cityWeather) {
        adapter.setCityWeather(cityWeather);
    }

    @Override
    public void showProgress() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public void addCities(int total, List<SearchCityViewModel> result) {
        adapter.addCities(total, result);
    }

    @Override
    public void clear() {
        adapter.clear();
    }

    /**
     * Reruns the search for the last stored query, which is how the presenter's `refresh` reloads
     * results.
     */
    @Override
    public void simulateQueryChanged() {
        presenter.queryChanged(query);
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    /**
     * Clears focus to drop the keyboard, stores the chosen city as the `RESULT_OK` extra, and
     * names the row's views so they pair with the caller's shared elements. The callback sets
     * `TextResize` and `WeatherTransition` from this activity's intent when the transition starts
     * and with `true` when it ends. `finishAfterTransition` then plays the return animation.
     */
    void returnResult(SearchCityViewModel item, SearchRowItemBinding row) {
        searchView.clearFocus();
        Intent data = new Intent();
        data.putExtra(SEARCH_CITY, item);
        setResult(RESULT_OK, data);

        row.name.setTransitionName(getString(R.string.name_transition));
        row.weather.setTransitionName(getString(R.string.weather_transition));

        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onSharedElementStart(List<String> names, List<View> shared, List<View> sharedSnapshots) {
                TextResize.setup(getIntent(), new TextView[]{row.name});
                WeatherTransition.setup(getIntent(), row.weather);
            }

            @Override
            public void onSharedElementEnd(List<String> names, List<View> shared, List<View> sharedSnapshots) {
                TextResize.setup(true, new TextView[]{row.name});
                WeatherTransition.setup(true, row.weather);
            }
        });

        finishAfterTransition();
    }
}
