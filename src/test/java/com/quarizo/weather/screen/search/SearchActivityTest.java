/*
 * Exercises the city search screen end to end against a local weather server started for each
 * test. A recent city is shown first with its current temperature, and a query cleared before its
 * results arrive brings the recent list back with no progress left. A broad query pages in all its
 * matches as the list is scrolled, and tapping a row finishes the screen with that city as the
 * result. Rows are read through their data bindings via row, and the SearchView is found by a walk
 * of the view tree.
 */
package com.quarizo.weather.screen.search;

import static com.quarizo.weather.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarizo.weather.Screens;
import com.quarizo.weather.R;
import com.quarizo.weather.databinding.SearchRowItemBinding;
import com.quarizo.weather.model.City;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.vm.SearchCityViewModel;
import com.quarizo.weather.vm.WeatherUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weatherserver.Climate;
import weatherserver.WeatherServer;

/** The city search screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * City id used as the key into the server's city table.
     */
    private static final int TOKYO = 1850147;

    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, which tearDown stops again.
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        Screens.stopServer(server);
    }

    @Test
    public void recentCitiesWithWeatherThenPagedSearchThenPickReturnsTheCity() throws InterruptedException {
        IRepository repository = ServiceProvider.getRepository();
        // The first match is taken as the city, so the search must return Tokyo first.
        City tokyo = repository.search("Tokyo", null, null, null).blockingGet().getCities().get(0).getCity();
        repository.addRecentCity(tokyo);
        // The expected text comes from the server's own climate for the city at ServiceProvider's
        // current time, formatted the way the screen formats it.
        String temperature = WeatherUtils.getTemperatureString(
                Climate.current(server.cities().get(TOKYO), ServiceProvider.getCurrentTime()).temperature());

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        SearchAdapter adapter = (SearchAdapter) recycler.getAdapter();
        // Rows bind and weather loads asynchronously, so the test waits until row 0 exists and
        // carries weather.
        waitUntil(() -> row(recycler, 0) != null && row(recycler, 0).getSearchCity().getWeather() != null);
        assertEquals("Tokyo", row(recycler, 0).getSearchCity().getName());
        assertEquals(temperature, row(recycler, 0).getSearchCity().getWeather().getTemp());

        // a query cleared before its results arrive (each past the debounce, the screen busy): the
        // recent cities come back and no progress is left
        androidx.appcompat.widget.SearchView search = searchView(activity.getWindow().getDecorView());
        // false only sets the text without submitting, which is how typing reaches the query
        // listener.
        search.setQuery("s", false);
        Thread.sleep(350);
        search.setQuery("", false);
        Thread.sleep(350);
        waitUntil(() -> row(recycler, 0) != null && row(recycler, 0).getSearchCity().getWeather() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        // "s" matches more cities than one page holds (10): scrolling to the end loads the rest
        int total = repository.search("s", null, null, null).blockingGet().getTotal();
        assertTrue(total > 10);
        search.setQuery("s", false);
        waitUntil(() -> adapter.getCitiesCount() >= 10);
        // Scrolling to the last item is what asks the adapter for the next page.
        recycler.scrollToPosition(adapter.getItemCount() - 1);
        // The wait ends only when every match is loaded and the adapter reports that it is full.
        waitUntil(() -> adapter.getCitiesCount() == total && adapter.isFull());

        // The first visible child's binding gives the city that the click must return.
        SearchRowItemBinding shown = DataBindingUtil.getBinding(recycler.getChildAt(0));
        shown.getRoot().performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result extra is the parcelled view model; its id must match the tapped row's.
        SearchCityViewModel picked = shadowOf(activity).getResultIntent().getParcelableExtra(SearchActivity.SEARCH_CITY);
        assertEquals(shown.getSearchCity().getId(), picked.getId());
    }

    private static SearchRowItemBinding row(RecyclerView recycler, int position) {
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        // Returns null while the position has no laid-out holder, which the waitUntil checks rely
        // on.
        return holder == null ? null : DataBindingUtil.getBinding(holder.itemView);
    }

    /**
     * Depth-first walk that returns the first SearchView in child order, or null if there is none.
     */
    private static androidx.appcompat.widget.SearchView searchView(View view) {
        if (view instanceof androidx.appcompat.widget.SearchView) return (androidx.appcompat.widget.SearchView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                androidx.appcompat.widget.SearchView found = searchView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
