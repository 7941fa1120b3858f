/*
 * Main screen acting as MainPresenter's view: each MainView call updates the data binding, the
 * drawer menu or every tab whose view exists. The tabs are MainNavigationFragments tagged by class
 * name, and only the shown one is visible; current points to it and sets the toolbar title, back
 * arrow, calendar strip and pull-to-refresh state. Drawer entries are menu items whose action
 * views are kept in cityItems under the same id. Local broadcasts reach the presenter only between
 * onStart and onStop, and onStart also asks the presenter to catch up on changes it missed.
 */
package com.quarizo.weather.screen.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.annimon.stream.function.Consumer;
import com.google.android.material.snackbar.Snackbar;
import com.quarizo.weather.R;
import com.quarizo.weather.databinding.ActivityMainBinding;
import com.quarizo.weather.databinding.NavCityActionViewBinding;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.nw.LocationUpdatesService;
import com.quarizo.weather.nw.NWHelper;
import com.quarizo.weather.nw.NWUpdateReceiver;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.screen.SavedState;
import com.quarizo.weather.screen.StateActivity;
import com.quarizo.weather.screen.search.SearchActivity;
import com.quarizo.weather.view.DrawerArrowDrawable;
import com.quarizo.weather.view.ScrollingCalendarView;
import com.quarizo.weather.vm.CityWeatherViewModel;
import com.quarizo.weather.vm.SearchCityViewModel;

/**
 * Main screen: the selected city's weather in four tabs (bottom navigation), the city list in the
 * drawer, pull to refresh. MainPresenter drives it through MainView; the tabs reach the presenter
 * and the calendar strip through MainNavigationFragmentContext.
 */
public class MainActivity extends StateActivity<MainPresenter>
        implements MainView, MainNavigationFragment.MainNavigationFragmentContext {

    /** Drawer item id of the geolocated city; the presenter uses the same id. */
    private static final int GEO_ID = 999;
    /**
     * Bundle keys for the selected tab and the presenter's refresh flags. onSaveInstanceState
     * writes them and onCreate reads them back.
     */
    private static final String CURRENT_TAB = "current_tab";
    private static final String MODEL_REFRESHING = "model_refreshing";
    private static final String MONTH_REFRESHING = "month_refreshing";

    private ActivityMainBinding binding;
    private DrawerArrowDrawable arrow;
    private ConsentHelper consentHelper;
    /**
     * The tab now shown, set only by showTab. It is null before the first showTab call.
     */
    private MainNavigationFragment current;
    /** Action views of the drawer's city items by item id (city id, or GEO_ID). */
    private final SparseArray<NavCityActionViewBinding> cityItems = new SparseArray<>();

    /**
     * Turns local broadcasts into presenter calls. It is registered in onStart and unregistered in
     * onStop, so it fires only while the screen is started.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LocationUpdatesService.ACTION.equals(action)) {
                // -1 stands for a broadcast that carries no city id extra.
                presenter.locationUpdate(intent.getIntExtra(LocationUpdatesService.CITY_ID, -1));
            } else if (IRepository.ACTION_UPDATE_CITY_INFO.equals(action)) {
                // Either array is null if the broadcast lacks that extra.
                presenter.cityInfoUpdated(intent.getIntArrayExtra(IRepository.ACTION_UPDATE_CITY_INFO_CITY_IDS),
                        intent.getStringArrayExtra(IRepository.ACTION_UPDATE_CITY_INFO_ZONE_IDS));
            } else if (NWHelper.ACTION.equals(action)) {
                // new models were saved
                presenter.updateCityCachedModel();
            } else if (NWUpdateReceiver.ACTION.equals(action)) {
                // the shown weather changes at this time
                presenter.updateCityWeatherWithTime();
            }
        }
    };

    public static void start(Context context, MainState state) {
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is brought back and receives
        // this intent in onNewIntent instead of a second instance being created.
        context.startActivity(new Intent(context, MainActivity.class)
                .putExtra(LAUNCH_STATE, new SavedState(state))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        setSupportActionBar(binding.toolbar);

        arrow = new DrawerArrowDrawable(binding.toolbar.getContext());
        binding.toolbar.setNavigationIcon(arrow);
        // The navigation icon acts as back while the current tab shows the back arrow; otherwise
        // it opens the drawer.
        binding.toolbar.setNavigationOnClickListener(v -> {
            if (arrow.isBackIconShown()) {
                onBackPressed();
            } else {
                binding.drawer.openDrawer(Gravity.START);
            }
        });
        binding.drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The arrow follows the drawer's slide offset, from 0 when closed to 1 when open.
                arrow.setProgress(slideOffset);
            }
        });

        // Creates the geo item. setGeoSwitch and changeGeoItemState read it from cityItems without
        // a null check, so it must exist before the presenter is started below.
        initNavigation();

        binding.swipe.setOnRefreshListener(presenter::refresh);
        // SwipeRefreshLayout asks this whether the content can still scroll up (direction -1). A
        // pull starts a refresh only when the current tab's scroll view is at its top, or when the
        // tab has none.
        binding.swipe.setOnChildScrollUpCallback((parent, child) -> {
            NestedScrollView scrollView = current != null ? current.getRootScrollView() : null;
            return scrollView != null && scrollView.canScrollVertically(-1);
        });
        binding.fabGeo.setOnClickListener(v -> presenter.setGeoEnabled(true));
        binding.fabSearch.setOnClickListener(v -> presenter.addCityClick());

        binding.bottomNav.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        // The reselected tab is current, because the selection listener showed it earlier.
        binding.bottomNav.setOnNavigationItemReselectedListener(item -> current.reselect());

        consentHelper = new ConsentHelper(this);

        // A fresh start opens the exact tab; after recreation the saved tab comes back. The menu
        // item is checked and showTab is called directly to build the tab.
        int tab = savedInstanceState != null
                ? savedInstanceState.getInt(CURRENT_TAB, R.id.bottom_exact) : R.id.bottom_exact;
        binding.bottomNav.getMenu().findItem(tab).setChecked(true);
        showTab(tab);

        // The launch intent is handled on every create. The refresh flags are restored afterwards,
        // and only when there is a saved state.
        presenter.onNewIntent();
        if (savedInstanceState != null) {
            presenter.initRefreshing(savedInstanceState.getBoolean(MODEL_REFRESHING),
                    savedInstanceState.getLongArray(MONTH_REFRESHING));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.onNewIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationUpdatesService.ACTION);
        filter.addAction(IRepository.ACTION_UPDATE_CITY_INFO);
        filter.addAction(NWHelper.ACTION);
        filter.addAction(NWUpdateReceiver.ACTION);
        // Registered after presenter.onStart and unregistered in onStop, which mirrors this.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        consentHelper.onStart();
        // changes made while the screen was away (no broadcasts then, or on another screen)
        presenter.checkCityInfo();
        presenter.checkCurrentConsentStatus();
    }

    @Override
    protected void onStop() {
        // Saved while the receiver is still registered, before the screen stops listening.
        presenter.saveCityInfo();
        presenter.saveCurrentConsentStatus();
        consentHelper.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the checked bottom item id, which onCreate turns back into a tab.
        outState.putInt(CURRENT_TAB, binding.bottomNav.getSelectedItemId());
        outState.putBoolean(MODEL_REFRESHING, presenter.isModelRefreshing());
        outState.putLongArray(MONTH_REFRESHING, presenter.getMonthRefreshingDates());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra is read only after checkResult accepts the result and request codes.
        if (SearchActivity.checkResult(resultCode, requestCode)) {
            presenter.addCity((SearchCityViewModel) data.getParcelableExtra(SearchActivity.SEARCH_CITY));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        processGeoPermissionsResult(presenter, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then lets the current tab handle it, and only when the tab
        // declines does it leave the activity.
        if (binding.drawer.isDrawerOpen(Gravity.START)) {
            binding.drawer.closeDrawer(Gravity.START);
        } else if (current == null || !current.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void onShare(MenuItem item) {
        // Sharing needs both a shown tab and a selected city.
        if (current != null && presenter.getState().getCity() != null) {
            current.onShare();
        }
    }

    @Override
    protected View getRootView() {
        return binding.root;
    }

    // tabs

    private void showTab(int itemId) {
        // Any id other than hours, forecast or month falls back to the exact tab, which is also
        // onCreate's default.
        Class<? extends MainNavigationFragment> tabClass =
                itemId == R.id.bottom_hours ? HoursFragment.class
                        : itemId == R.id.bottom_forecast ? ForecastFragment.class
                        : itemId == R.id.bottom_month ? MonthFragment.class
                        : ExactFragment.class;
        FragmentManager fm = getSupportFragmentManager();
        // Tabs are tagged with their class name. Since a tab is only added when its tag is not
        // found, each class has at most one instance, and tabs restored by the fragment manager
        // are reused.
        Fragment tab = fm.findFragmentByTag(tabClass.getName());
        FragmentTransaction transaction = fm.beginTransaction();
        // The other tabs are hidden, not removed, so their views and state survive switching.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof MainNavigationFragment && fragment != tab) {
                transaction.hide(fragment);
            }
        }
        if (tab == null) {
            try {
                // Each tab class needs a public no-argument constructor. A failure here is
                // rethrown unchecked.
                tab = tabClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            transaction.add(R.id.content, tab, tabClass.getName());
        } else {
            transaction.show(tab);
        }
        // commitNow applies the transaction at once, so the tab is attached before current is set
        // and the toolbar and refresh state are synced from it.
        transaction.commitNow();
        current = (MainNavigationFragment) tab;
        syncToolbar();
        syncRefreshing();
        invalidateOptionsMenu();
    }

    /** Runs the action on each tab whose view exists. */
    private void forEachTab(Consumer<MainNavigationFragment> action) {
        // A tab whose view has not been created yet is skipped and misses that update.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainNavigationFragment
                    && ((MainNavigationFragment) fragment).isViewCreated()) {
                action.accept((MainNavigationFragment) fragment);
            }
        }
    }

    // drawer

    private void initNavigation() {
        Menu menu = binding.navigation.getMenu();
        // Menu order 0 keeps the geo item first, cities use order 1 and add city uses order 2. So
        // cities always sit between the two, whatever order they are added in.
        MenuItem geo = menu.add(Menu.NONE, GEO_ID, 0, R.string.pref_title_geo).setCheckable(true);
        NavCityActionViewBinding geoBinding = createItemView(geo);
        // The geo item shows a switch instead of a delete button; city items do the opposite (see
        // addCityItem).
        geoBinding.deleteButton.setVisibility(View.GONE);
        menu.add(Menu.NONE, R.id.nav_add_city, 2, R.string.nav_add_city)
                .setIcon(android.R.drawable.ic_menu_add);
        binding.navigation.setNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.nav_add_city) {
                presenter.addCityClick();
            } else if (item.getItemId() == GEO_ID && !cityItems.get(GEO_ID).onOff.isChecked()) {
                presenter.setGeoEnabled(true);
                return false;
            } else {
                // Any other item is a city, or the geo item with its switch on. Its id, city id or
                // GEO_ID, goes to the presenter with the view model the item shows; false marks a
                // real tap.
                presenter.cityItemClick(item.getItemId(), cityItems.get(item.getItemId()).getCityWeather(), false);
            }
            binding.drawer.closeDrawer(Gravity.START);
            // Returning false keeps the navigation view from checking the item itself. Check marks
            // come only from setSelectedItem.
            return false;
        });
    }

    private NavCityActionViewBinding createItemView(MenuItem item) {
        NavCityActionViewBinding itemBinding = NavCityActionViewBinding.inflate(getLayoutInflater());
        item.setActionView(itemBinding.getRoot());
        // Keyed by menu item id, so cityItems and the menu share ids; deleteCityItem removes an
        // entry from both.
        cityItems.put(item.getItemId(), itemBinding);
        return itemBinding;
    }

    private void setGeoSwitch(boolean checked) {
        NavCityActionViewBinding geoBinding = cityItems.get(GEO_ID);
        // The listener is removed while the switch is set, so a change made in code does not call
        // setGeoEnabled back on the presenter.
        geoBinding.onOff.setOnCheckedChangeListener(null);
        geoBinding.onOff.setChecked(checked);
        geoBinding.onOff.setOnCheckedChangeListener((view, isChecked) -> presenter.setGeoEnabled(isChecked));
    }

    @Override
    public void addCityItem(int cityId, CityWeatherViewModel viewModel) {
        // The city id becomes the menu item id, and order 1 places the city between the geo item
        // and add city.
        MenuItem item = binding.navigation.getMenu().add(Menu.NONE, cityId, 1, viewModel.getName())
                .setCheckable(true);
        NavCityActionViewBinding itemBinding = createItemView(item);
        itemBinding.onOff.setVisibility(View.GONE);
        itemBinding.deleteButton.setOnClickListener(v -> presenter.deleteCityClick(cityId));
        itemBinding.setCityWeather(viewModel);
    }

    @Override
    public void updateCityItem(int cityId, CityWeatherViewModel viewModel) {
        MenuItem item = binding.navigation.getMenu().findItem(cityId);
        // Ids with no menu item are ignored.
        if (item != null) {
            item.setTitle(viewModel.getName());
            cityItems.get(cityId).setCityWeather(viewModel);
        }
    }

    @Override
    public void setItemCityWeather(int cityId, CityWeatherViewModel viewModel) {
        NavCityActionViewBinding itemBinding = cityItems.get(cityId);
        if (itemBinding != null) {
            itemBinding.setCityWeather(viewModel);
        }
    }

    @Override
    public void deleteCityItem(int cityId) {
        binding.navigation.getMenu().removeItem(cityId);
        cityItems.remove(cityId);
    }

    @Override
    public boolean hasCityItem(int cityId) {
        return binding.navigation.getMenu().findItem(cityId) != null;
    }

    @Override
    public void setSelectedItem(int cityId) {
        Menu menu = binding.navigation.getMenu();
        // Checks only the item with this id and unchecks all others, GEO_ID included. An unknown
        // id leaves nothing checked.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setChecked(menu.getItem(i).getItemId() == cityId);
        }
    }

    @Override
    public void simulateCityItemClick(int cityId) {
        NavCityActionViewBinding itemBinding = cityItems.get(cityId);
        // Acts like a tap done from code. It passes true where a real tap passes false, and an id
        // without an item passes a null weather.
        presenter.cityItemClick(cityId, itemBinding != null ? itemBinding.getCityWeather() : null, true);
    }

    @Override
    public void changeGeoItemState(boolean show) {
        setGeoSwitch(show);
        if (!show) {
            // Turning geolocation off also clears the weather shown on the geo item.
            cityItems.get(GEO_ID).setCityWeather(null);
        }
    }

    @Override
    public void ensureGeoPermissions() {
        ensureGeoPermissions(presenter);
    }

    @Override
    public void startSearchScreen() {
        SearchActivity.start(this);
    }

    // content

    @Override
    public void setCityWeather(CityWeatherViewModel viewModel) {
        // The model goes to the activity's own binding and to each tab with a view.
        binding.setCity(viewModel);
        forEachTab(tab -> tab.setCityWeather(viewModel));
    }

    @Override
    public void showEmptyContent() {
        // Clears the geo-resolving display. The toolbar and options menu are refreshed so the
        // title and share item follow the presenter's state.
        binding.setGeoResolving(false);
        binding.setEmptyContent(true);
        forEachTab(MainNavigationFragment::clearCity);
        syncToolbar();
        invalidateOptionsMenu();
    }

    @Override
    public void showGeoResolving() {
        binding.setGeoResolving(true);
    }

    @Override
    public void showLoadingProgress() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingProgress() {
        binding.progress.setVisibility(View.GONE);
        // The end of loading also ends the geo-resolving display.
        binding.setGeoResolving(false);
    }

    @Override
    public void updateCity() {
        // Leaves the empty-content display, then refreshes the tabs, toolbar and menu from the
        // presenter's state.
        binding.setEmptyContent(false);
        forEachTab(MainNavigationFragment::updateCity);
        syncToolbar();
        invalidateOptionsMenu();
    }

    @Override
    public void updateStateTime() {
        forEachTab(MainNavigationFragment::updateStateTime);
    }

    @Override
    public void keyWeatherModelLoaded(long key, WeatherModel model) {
        forEachTab(tab -> tab.keyWeatherModelLoaded(key, model));
    }

    @Override
    public void updateWeatherModel() {
        forEachTab(MainNavigationFragment::updateWeatherModel);
    }

    @Override
    public void settingsChanged() {
        forEachTab(MainNavigationFragment::updateSettings);
    }

    @Override
    public void checkOutdated() {
        forEachTab(MainNavigationFragment::checkOutdated);
    }

    @Override
    public void consentStatusChanged() {
        forEachTab(MainNavigationFragment::consentStatusChanged);
    }

    @Override
    public void onRefresh() {
        // Only the shown tab is refreshed; the spinner then matches its state.
        if (current != null) {
            current.onRefresh();
        }
        syncRefreshing();
    }

    @Override
    public void stopRefreshing() {
        syncRefreshing();
    }

    @Override
    public void syncRefreshing() {
        // Swipe is enabled, and the spinner shown, only as the current tab reports. showTab calls
        // this, so each tab shows its own refresh state.
        binding.swipe.setEnabled(current != null && current.isRefreshable());
        binding.swipe.setRefreshing(current != null && current.isRefreshing());
    }

    @Override
    public void syncToolbar() {
        City city = presenter.getState().getCity();
        // The title is empty while no city is selected.
        setTitle(city != null ? city.getName() : "");
        arrow.showBackIcon(current != null && current.isBackIconShown());
        // A tab without a calendar returns null, which hides the calendar strip.
        ScrollingCalendarView.Adapter adapter = current != null ? current.getCalendarAdapter() : null;
        binding.calendar.setAdapter(adapter);
        binding.calendar.setVisibility(adapter != null ? View.VISIBLE : View.GONE);
    }

    // messages

    @Override
    public void notifyCachedModel() {
        showSnackbar(R.string.cached_model, Snackbar.LENGTH_LONG, 0, null);
    }

    @Override
    public void notifyOutdatedModel() {
        showRefreshSnackbar(R.string.outdated_model);
    }

    @Override
    public void notifyLocationChanged() {
        // The Refresh action asks the presenter to check for outdated data.
        showSnackbar(R.string.location_changed, Snackbar.LENGTH_LONG, R.string.refresh,
                presenter::checkForOutdatedData);
    }

    @Override
    public void showUserCurrentWeatherSendMessage() {
        showSnackbar(R.string.user_weather_sent, Snackbar.LENGTH_LONG, 0, null);
    }

    @Override
    public void showUserCurrentWeatherSendError(Throwable throwable) {
        // The throwable is not shown; the user sees a fixed message.
        showSnackbar(R.string.user_weather_send_error, Snackbar.LENGTH_LONG, 0, null);
    }

    // MainNavigationFragmentContext

    @Override
    public ScrollingCalendarView getScrollingCalendarView() {
        // The tabs reach the shared calendar strip through this.
        return binding.calendar;
    }

    @Override
    public MainPresenter getPresenter() {
        return presenter;
    }
}
