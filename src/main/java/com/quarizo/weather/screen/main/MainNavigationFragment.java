/*
 * Manages the banner ads placed in the main screen's navigation fragments and gives the main
 * screen default hooks to call. Each ad request passed to addAdView either creates and loads an ad
 * view at once, when the billing manager allows adverts, or is queued in adViewArgs until
 * showAdverts replays it. Created ad views are kept with their root views so that lifecycle and
 * visibility changes can pause, resume or destroy them together. While shown and resumed, the
 * fragment is registered with the billing manager, which calls hideAdverts and showAdverts. The
 * presenter comes from the host on attach, or through setPresenter.
 */
package com.quarizo.weather.screen.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.transition.TransitionSet;

import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.ads.AdBlock;
import com.quarizo.weather.ads.AdView;
import com.quarizo.weather.ads.IAdListener;
import com.quarizo.weather.billing.BillingManager;
import com.quarizo.weather.databinding.AdViewBinding;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.BaseActivity;
import com.quarizo.weather.util.Pair;
import com.quarizo.weather.view.ScrollingCalendarView;
import com.quarizo.weather.view.ViewUtils;
import com.quarizo.weather.vm.CityWeatherViewModel;

import java.util.ArrayList;

public abstract class MainNavigationFragment extends Fragment implements BillingManager.BillingAdvertListener {

    /**
     * Each pair holds an ad block's root view and the ad view placed in its container. addAdView
     * fills it and destroyAdViews empties it.
     */
    private ArrayList<Pair<View, AdView>> adViews;

    /**
     * Holds requests made while adverts were off, replayed in order by showAdverts and then
     * cleared.
     */
    private ArrayList<AdViewArgs> adViewArgs;

    /**
     * Set only when the host context implements MainNavigationFragmentContext, otherwise it stays
     * null.
     */
    MainNavigationFragmentContext fragmentContext;

    protected MainPresenter presenter;

    private static final int FIRST_SHOW_BUTTON_TIMES = 21;

    private static final int NEXT_SHOW_BUTTON_TIMES = 9;

    private static final int SHOW_NO_BUTTON_TIMES = 150;

    void setPresenter(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists are created here, so addAdView and the pause and resume callbacks rely on
        // onCreate having run first.
        adViews = new ArrayList<>();
        adViewArgs = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the fragment is recreated from saved state, the presenter resyncs the toolbar, so
        // the presenter must already be set, normally in onAttach.
        if (savedInstanceState != null) {
            presenter.syncToolbar();
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        destroyAdViews();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment keeps its ads paused, and onHiddenChanged resumes them when it is
        // shown.
        if (!isHidden()) {
            resumeAdverts();
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume, since only a shown fragment resumed its ads and registered a billing
        // listener there.
        if (!isHidden()) {
            pauseAdverts();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on hide or show whatever the resume state is, pausing or resuming the ads and the
        // billing registration together.
        if (hidden) {
            pauseAdverts();
        } else {
            resumeAdverts();
        }
    }

    /**
     * Subclasses call this while building their menu, to add the view toggle entry with its
     * starting icon.
     */
    void createMenuView(MenuInflater inflater, Menu menu, Drawable defaultDrawable) {
        inflater.inflate(R.menu.menu_view, menu);
        MenuItem item = menu.findItem(R.id.menu_view);
        item.setIcon(defaultDrawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The icon returned by onViewItemSelected replaces the item's icon, so a subclass switches
        // its view and returns the matching icon, while the default returns null. Any other item
        // returns false and is left to other handlers.
        if (item.getItemId() == R.id.menu_view) {
            Drawable drawable = onViewItemSelected();
            item.setIcon(drawable);
            return true;
        }
        return false;
    }

    Drawable onViewItemSelected() {
        return null;
    }

    private void resumeAdverts() {
        for (Pair<View, AdView> item: adViews) {
            item.getSecond().resume();
        }
        // Registration lets BillingManager reach showAdverts and hideAdverts only while the
        // fragment is visible, and pauseAdverts removes it.
        BillingManager.getInstance().addListener(getContext(), this);
    }

    private void pauseAdverts() {
        for (Pair<View, AdView> item: adViews) {
            item.getSecond().pause();
        }
        BillingManager.getInstance().removeListener(this);
    }

    private void destroyAdViews() {
        for (Pair<View, AdView> item: adViews) {
            // The root is hidden and the ad view is destroyed and detached, so a later addAdView
            // on the same binding finds an empty container and builds a new view.
            item.getFirst().setVisibility(View.GONE);
            item.getSecond().destroy();
            if (item.getSecond().getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getSecond().getParent()).removeView(item.getSecond());
            }
        }
        // Once the list is cleared, later pause and resume calls no longer reach the destroyed
        // views.
        adViews.clear();
    }

    /**
     * Holds the arguments of an addAdView call that was put off while adverts were off.
     */
    private static class AdViewArgs {
        final AdViewBinding binding;
        final AdBlock buttonAdBlock;
        final AdBlock noButtonAdBlock;

        AdViewArgs(AdViewBinding binding, AdBlock buttonAdBlock, AdBlock noButtonAdBlock) {
            this.binding = binding;
            this.buttonAdBlock = buttonAdBlock;
            this.noButtonAdBlock = noButtonAdBlock;
        }
    }

    void addAdView(final AdViewBinding binding, final AdBlock buttonAdBlock, final AdBlock noButtonAdBlock) {
        // When adverts are off, the request goes to the else branch and waits for showAdverts.
        if (BillingManager.getInstance().isShowAdverts(getContext())) {
            // An ad view already in the container is reused, so calling this again on the same
            // binding only reloads the existing ad.
            AdView adView = (AdView) binding.container.getChildAt(0);
            if (adView == null) {
                ServiceProvider.getRepository().showBanner();
                final Class adViewClass = (adView = AdView.createAdView(getContext())).getClass();
                // The class name plus identity hash tags every log line from this ad view.
                final String adViewStr = adViewClass.getSimpleName() + " (" + adView.hashCode() + ")";

                WeatherApplication.log(adView.getClass(), adViewStr + " created: " + noButtonAdBlock);
                ViewUtils.show(binding.getRoot());
                adViews.add(Pair.make(binding.getRoot(), adView));
                // Size and unit are taken from noButtonAdBlock, while buttonAdBlock is only kept
                // in queued requests.
                adView.setAdSize(noButtonAdBlock.getSize());
                adView.setUnitId(noButtonAdBlock);
                binding.container.addView(adView);

                int adWidth = noButtonAdBlock.getSize().getWidthInPixels(getContext());
                int adHeight = noButtonAdBlock.getSize().getHeightInPixels(getContext());

                // The pixel size is set only when both sides are positive, otherwise the layout
                // params from addView stay as they are.
                if (adWidth > 0 && adHeight > 0) {
                    ViewGroup.LayoutParams params = adView.getLayoutParams();
                    params.width = adWidth;
                    params.height = adHeight;
                    adView.setLayoutParams(params);
                }

                // Until the ad loads, the loading text is shown and the button hidden, and
                // onAdLoaded then hides the text.
                ViewUtils.gone(binding.button);
                ViewUtils.show(binding.bottomSpace);
                ViewUtils.show(binding.loadingText);

                adView.setAdListener(new IAdListener() {

                    @Override
                    public void onAdLoaded() {
                        ViewUtils.gone(binding.loadingText);
                        if (false) {
                            ViewUtils.show(binding.button);
                        }
                        WeatherApplication.log(adViewClass, adViewStr + " loaded: " + noButtonAdBlock);
                    }

                    @Override
                    public void onAdFailedToLoad(Object error) {
                        WeatherApplication.log(adViewClass, adViewStr + " failed: " + noButtonAdBlock + " -> " + error);
                    }

                    @Override
                    public void onImpression() {
                        WeatherApplication.log(adViewClass, adViewStr + " impression: " + noButtonAdBlock);
                    }
                });
            }

            String adViewStr = adView.getClass().getSimpleName() + " (" + adView.hashCode() + ")";
            // Both new and reused views are loaded here. Any throwable is logged and not rethrown,
            // so the calling screen setup carries on.
            try {
                WeatherApplication.log(adView.getClass(), adViewStr + " loading...");
                adView.load();
            } catch (Throwable t) {
                WeatherApplication.log(adView.getClass(), adViewStr + " load error", t);
            }
        } else {
            adViewArgs.add(new AdViewArgs(binding, buttonAdBlock, noButtonAdBlock));
        }
    }

    private void showPayAlertDialog() {
        BaseActivity.PayAlertDialog.createForAdView().show(getChildFragmentManager(), BaseActivity.PayAlertDialog.class.getName());
    }

    @Override
    public void hideAdverts() {
        // Called when adverts are turned off. The views are destroyed without being queued, so
        // showAdverts restores only requests that were queued while adverts were off.
        destroyAdViews();
    }

    @Override
    public void showAdverts() {
        // Each queued request goes back through addAdView, which checks isShowAdverts again.
        for (AdViewArgs item: adViewArgs) {
            addAdView(item.binding, item.buttonAdBlock, item.noButtonAdBlock);
        }
        adViewArgs.clear();
    }

    public abstract void onRefresh();

    public void reselect() {}

    public void updateStateTime() {
    }

    public abstract boolean isRefreshing();

    public abstract void onShare();

    boolean isRefreshable() {
        return true;
    }

    /**
     * True only while the fragment has a view, because getView returns null before creation and
     * after destruction.
     */
    boolean isViewCreated() {
        return getView() != null;
    }

    public void keyWeatherModelLoaded(long cityId, WeatherModel weatherModel) {
    }

    public abstract void updateCity();

    public abstract void clearCity();

    public void updateWeatherModel() {

    }

    public void setupTransition(TransitionSet transitionSet) {

    }

    public void setCityWeather(CityWeatherViewModel cityWeatherViewModel) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves fragmentContext null, and the
        // presenter must then come from setPresenter.
        if (context instanceof MainNavigationFragmentContext) {
            fragmentContext = (MainNavigationFragmentContext) context;
            presenter = fragmentContext.getPresenter();
        }
    }

    public ScrollingCalendarView.Adapter getCalendarAdapter() {
        return null;
    }

    public abstract void updateSettings();

    public NestedScrollView getRootScrollView() {
        return null;
    }

    public boolean isBackIconShown() {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void checkOutdated() {

    }

    /**
     * Reloads every live ad view and leaves queued requests untouched.
     */
    void consentStatusChanged() {
        for (Pair<View, AdView> item: adViews) {
            item.getSecond().load();
        }
    }

    /**
     * The host activity implements this to supply the shared calendar view and the presenter.
     */
    public interface MainNavigationFragmentContext {
        ScrollingCalendarView getScrollingCalendarView();
        MainPresenter getPresenter();
    }

    /**
     * Records an analytics event named hours_layout with the given string under the key name.
     */
    static void logLayoutEvent(String string) {
        Bundle bundle = new Bundle();
        bundle.putString("name", string);
        WeatherApplication.logEvent("hours_layout", bundle);
    }
}
