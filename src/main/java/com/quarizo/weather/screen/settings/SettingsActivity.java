/*
 * Hosts the settings fragment and serves as the view for SettingsPresenter. Preference changes
 * arrive from the fragment as keys in prefChanged and become presenter calls. Presenter requests
 * come back through SettingsView and are carried out on the fragment, the notification helpers,
 * the subscription service or the billing manager. The fragment is looked up lazily, so these
 * calls also find it after the activity is recreated.
 */
package com.quarizo.weather.screen.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.quarizo.weather.R;
import com.quarizo.weather.billing.BillingManager;
import com.quarizo.weather.nw.NotificationHelper;
import com.quarizo.weather.nw.SubscriberService;
import com.quarizo.weather.repository.InitHelper;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.BaseActivity;
import com.quarizo.weather.screen.search.SearchActivity;
import com.quarizo.weather.vm.SearchCityViewModel;

public class SettingsActivity extends BaseActivity<SettingsPresenter> implements SettingsView, PreferenceFragment.Listener
{
    private PreferenceFragment fragment;
    private FrameLayout root;

    public static void start(Activity parent)
    {
        Intent i = new Intent(parent, SettingsActivity.class);

        parent.startActivity(i);
    }

    @Override
    protected SettingsPresenter createPresenter()
    {
        return new SettingsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The container is built in code and given R.id.content so that the fragment transaction
        // below has a target.
        root = new FrameLayout(this);
        root.setId(R.id.content);

        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // After recreation the fragment manager restores the earlier fragment; finding it here
        // avoids adding a second copy.
        fragment = getFragment();

        if (fragment == null)
        {
            fragment = new PreferenceFragment();

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, fragment)
                    .commit();
        }
    }

    @Override
    protected View getRootView()
    {
        return root;
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on each resume, including the return from the search screen, so the switches are
        // brought in line with the stored notification city and expanded setting.
        presenter.checkSearchMode();
        presenter.checkExpanded();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // data is read only when SearchActivity.checkResult accepts the codes; the chosen city
        // arrives as the "SEARCH_CITY" parcelable.
        if (SearchActivity.checkResult(resultCode, requestCode))
        {
            presenter.setNotificationPlace((SearchCityViewModel) data.getParcelableExtra("SEARCH_CITY"));
        }
    }

    @Override
    public void prefsCreated()
    {
        // Skipped while presenter is null. Otherwise init selects the geo or place entry from the
        // stored city id.
        if (presenter != null)
        {
            presenter.init();
        }
    }

    @Override
    public void prefChanged(String key)
    {
        // The key is compared with each known key, so at most one branch runs and unknown keys are
        // ignored. The five unit keys only refresh the notification and widgets.
        changed(key, R.string.pref_notifications, () -> presenter.setNotificationOnOff());
        changed(key, R.string.pref_expanded_notification, () -> presenter.setExpandedNotificationOnOff());
        changed(key, R.string.pref_temp, () -> presenter.changed());
        changed(key, R.string.pref_pres, () -> presenter.changed());
        changed(key, R.string.pref_wind, () -> presenter.changed());
        changed(key, R.string.pref_wind_direction, () -> presenter.changed());
        changed(key, R.string.pref_prec, () -> presenter.changed());
        changed(key, R.string.pref_theme, () -> presenter.themeChanged());
    }

    private void changed(String prefName, int prefId, Runnable action)
    {
        // TextUtils.equals also accepts a null key without throwing.
        if (TextUtils.equals(prefName, getString(prefId)))
        {
            action.run();
        }
    }

    @Override
    public void onClickGeo()
    {
        presenter.setNotificationGeo();
    }

    @Override
    public void onClickPlace()
    {
        presenter.addNotificationPlace();
    }

    @Override
    public void selectGeo()
    {
        getFragment().selectGeo();
    }

    @Override
    public void selectPlace()
    {
        getFragment().selectPlace();
    }

    @Override
    public void startSearchScreen()
    {
        SearchActivity.start(this);
    }

    @Override
    public void updateNotificationAndWidgets()
    {
        InitHelper.config(this);
    }

    @Override
    public void setNotificationDisable()
    {
        getFragment().setNotificationDisable();
    }

    @Override
    public void showNotificationGeoProgress()
    {
        NotificationHelper.showGeoProgress(this);
    }

    @Override
    public void showNotificationLoadProgress(int cityId)
    {
        NotificationHelper.showLoadProgress(this, cityId);
    }

    @Override
    public void hideNotificationProgress()
    {
        NotificationHelper.hide(this);
    }

    @Override
    public void showNotificationError(Throwable e, int cityId)
    {
        NotificationHelper.error(this, cityId, e);
    }

    @Override
    public void processSubscriptions()
    {
        SubscriberService.processSubscriptions(this);
    }

    @Override
    public boolean isShowAdverts()
    {
        return BillingManager.getInstance().isShowAdverts(this);
    }

    @Override
    public void showPayAlertDialog()
    {
        PayAlertDialog.createForSettings().show(getSupportFragmentManager(), PayAlertDialog.class.getName());
    }

    @Override
    public void setExpandedNotificationOff()
    {
        getFragment().uncheckExpanded();
    }

    @Override
    public void themeChanged()
    {
        // Applies the stored theme's night mode to the whole app.
        AppCompatDelegate.setDefaultNightMode(ServiceProvider.getRepository().getTheme().getMode());
    }

    @Override
    protected void onCancelPayAlertDialog()
    {
        // The stored flag and the switch are both turned off, so the expanded notification does
        // not stay on after the pay dialog is dismissed.
        presenter.disableExpandedNotification();

        getFragment().uncheckExpanded();
    }

    @Override
    public void setPlaceTitle(String title)
    {
        getFragment().setPlaceTitle(title);
    }

    @Override
    public void ensureGeoPermissions()
    {
        ensureBackgroundGeoPermissions(presenter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        processGeoPermissionsResult(presenter, requestCode, permissions, grantResults);
    }

    private PreferenceFragment getFragment()
    {
        // Cached after the first lookup. It returns null while no PreferenceFragment is attached,
        // and callers use the result directly without a check.
        if (fragment == null)
        {
            for (Fragment fragment : getSupportFragmentManager().getFragments())
            {
                if (fragment instanceof PreferenceFragment)
                {
                    this.fragment = (PreferenceFragment) fragment;
                    break;
                }
            }
        }

        return fragment;
    }
}
