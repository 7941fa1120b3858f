/*
 * Base for screens whose presenter holds a MainState: on creation it picks the state from the
 * saved instance Bundle or the launching Intent, stores it back on save, and takes a new one from
 * onNewIntent. On pause and resume it lets the presenter detect unit setting changes and data
 * older than thirty seconds. It also implements the StateView sharing calls: it renders a bitmap,
 * saves it off the main thread and opens a share chooser. It also handles the app menu items.
 */
package com.quarizo.weather.screen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.main.MainState;
import com.quarizo.weather.screen.main.SendUserWeatherFragment;
import com.quarizo.weather.screen.settings.SettingsActivity;
import com.quarizo.weather.view.ShareUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.joda.time.format.DateTimeFormat;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

public abstract class StateActivity<P extends StatePresenter<?>> extends BaseActivity<P> implements StateView {

    /**
     * Intent extra key holding a SavedState; preCreate and onNewIntent read it.
     */
    protected static final String LAUNCH_STATE = "launch_state";

    private static final String STATE = "state";

    /**
     * Thirty seconds in milliseconds; on resume, a state whose now is older than this triggers
     * checkForOutdatedData.
     */
    private static final long STATE_OUTDATE_INTERVAL = TimeUnit.SECONDS.toMillis(30);

    @Override
    protected void preCreate(Bundle savedState) {
        super.preCreate(savedState);
        SavedState state = null;
        if (savedState != null) {
            state = savedState.getParcelable(STATE);
        }
        SavedState launchState = null;
        if (getIntent() != null) {
            launchState = getIntent().getParcelableExtra(LAUNCH_STATE);
        }
        WeatherApplication.log(getClass(),
                "onCreate: intent: " + launchState +
                        ", saved: " + state
        );
        // the launch state wins unless the saved state is newer
        if (state == null || (launchState != null && state.getTs() <= launchState.getTs())) {
            state = launchState;
        }
        // After the choice, state is null only when neither source had one; for example saved ts
        // 5000 and launch ts 5000 picks the launch state, while saved ts 5001 keeps the saved one.
        if (state != null) {
            presenter.setState(state.getState());
        } else {
            presenter.setState(new MainState());
            WeatherApplication.log(getClass(), "No state");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Wraps the presenter's current state with a fresh timestamp, which preCreate later weighs
        // against the launch intent's timestamp.
        outState.putParcelable(STATE, new SavedState(presenter.getState()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final SavedState state = intent.getParcelableExtra(LAUNCH_STATE);
        // Intents without the extra leave the current state untouched.
        if (state != null) {
            WeatherApplication.log(getClass(),
                    "onNewIntent: intent: " + state +
                            ", old: " + presenter.getState()
            );
            presenter.setState(state.getState());
        }
    }

    @Override
    protected void onPause() {
        // Takes a snapshot of the unit settings before leaving, so onResume can tell whether they
        // changed while the screen was away.
        presenter.saveCurrentSettings();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.checkCurrentSettings();
        // At a current time of 100000, a state with now 69999 counts as outdated and one with
        // 70000 does not.
        if (presenter.getState().getNow() < ServiceProvider.getCurrentTime() - STATE_OUTDATE_INTERVAL) {
            WeatherApplication.log(getClass(), "checkForOutdatedData");
            presenter.checkForOutdatedData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app, menu);
        return true;
    }

    @Override
    public void share(String title, String subtitle, Bitmap outputBitmap) {
        // The city line is null when the state has no city; the footer shows the current system
        // time in the footer_date_pattern format.
        share(ShareUtils.getBitmap(
                this,
                outputBitmap,
                presenter.getState().getCity() != null ? presenter.getState().getCity().getName() : null,
                title,
                subtitle,
                DateTimeFormat.forPattern(getString(R.string.footer_date_pattern)).print(ServiceProvider.getCurrentSystemTime())
        ));
    }

    @Override
    public void shareSky(
            String title,
            String subtitle,
            Bitmap skyBitmap,
            Bitmap maskBitmap,
            int offset,
            int maskOpacity
    ) {
        // Same as share, but passes the sky and mask bitmaps with the offset and mask opacity to
        // ShareUtils.getBitmapSky.
        share(ShareUtils.getBitmapSky(
                this,
                skyBitmap,
                maskBitmap,
                offset,
                maskOpacity,
                presenter.getState().getCity() != null ? presenter.getState().getCity().getName() : null,
                title,
                subtitle,
                DateTimeFormat.forPattern(getString(R.string.footer_date_pattern)).print(ServiceProvider.getCurrentSystemTime())
        ));
    }

    private void share(Bitmap outputBitmap) {
        // The image is saved on the io thread. A null uri or an error means saving failed, and it
        // is logged, so no chooser opens. The intent is built on the main thread.
        Single.fromCallable(() -> ShareUtils.tryToSaveImageAndGetUri(this, outputBitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(uri -> uri != null)
                .subscribe(uri -> {
                    final Intent sendIntent = new Intent(Intent.ACTION_SEND)
                            .setType(getString(R.string.image_mime_type))
                            .putExtra(Intent.EXTRA_STREAM, uri);
                    final Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_title));

                    // Every activity that resolves for the send intent gets read and write
                    // access to the saved image uri.
                    final Collection<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // The chooser starts only after the grants, so the picked app already has
                    // access to the uri.
                    startActivity(shareIntent);
                }, error -> WeatherApplication.log(getClass(), "share failed", error));
    }

    public void onShareApp(MenuItem item) {
        // Shares plain text built from the share_app_text template with this package name.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType(getString(R.string.text_mime_type))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, getPackageName())),
                getString(R.string.share_app_title)));
        WeatherApplication.logEvent("share_app");
    }

    public void onSettings(MenuItem item) {
        SettingsActivity.start(this);
    }

    public void onRatingApp(MenuItem item) {
        try {
            // Tries the market_uri form first; if that throws, it falls back to the market_url
            // form, and a second failure is ignored. The event is logged either way.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.market_uri, getPackageName()))));
        } catch (Exception e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.market_url, getPackageName()))));
            } catch (Exception ignored) {
            }
        }
        WeatherApplication.logEvent("rating_app");
    }

    public void onSendFeedback(MenuItem item) {
    }

    public void onSendUserWeather(MenuItem item) {
        // Shows the dialog tagged with its class name.
        new SendUserWeatherFragment().show(getSupportFragmentManager(), SendUserWeatherFragment.class.getName());
        WeatherApplication.logEvent("send_user_weather_show");
    }
}
