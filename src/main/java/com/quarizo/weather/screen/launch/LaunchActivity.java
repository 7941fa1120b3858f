/*
 * First screen: it shows the terms acceptance state and initialises billing and the sky renderer.
 * LaunchPresenter then selects a city, asks for location permission when needed and loads the
 * weather. When the presenter hands over a MainState, the activity waits for the sky renderer,
 * opens MainActivity with that state and finishes itself.
 */
package com.quarizo.weather.screen.launch;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.billing.BillingManager;
import com.quarizo.weather.databinding.ActivityLaunchBinding;
import com.quarizo.weather.repository.InitHelper;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.BaseActivity;
import com.quarizo.weather.screen.IGeoPermissionsProvider;
import com.quarizo.weather.screen.main.MainActivity;
import com.quarizo.weather.screen.main.MainState;
import com.quarizo.weather.sky.SkyRenderer;

public class LaunchActivity extends BaseActivity<LaunchPresenter> implements LaunchView {
    /**
     * Intent extra with the city to open; when it is absent the value is -1, which the presenter
     * treats as no request.
     */
    public static final String CITY_ID = "city_id";

    private ActivityLaunchBinding binding;

    @Override
    protected LaunchPresenter createPresenter() {
        return new LaunchPresenter(this);
    }

    @Override
    protected void preCreate(Bundle savedState) {
        super.preCreate(savedState);
        // Lays content out behind the status and navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_launch);
        binding.links.setMovementMethod(LinkMovementMethod.getInstance());
        BillingManager.getInstance().init(this);
        SkyRenderer.getInstance().init(this);
        // Runs last so billing and the sky renderer are initialised before the presenter can reach
        // startMainScreen.
        presenter.init(getIntent().getIntExtra(CITY_ID, -1));
    }

    @Override
    public void startMainScreen(MainState state) {
        // Waits on the sky renderer before opening the main screen; InitHelper runs next, and
        // finish keeps Back from returning here.
        SkyRenderer.getInstance().tryWaitUntilReady();
        MainActivity.start(this, state);
        InitHelper.init(this);
        finish();
    }

    @Override
    public void ensureGeoPermissions() {
        ensureGeoPermissions(presenter);
    }

    @Override
    protected View getRootView() {
        return null;
    }

    @Override
    protected void showGeoDialog(IGeoPermissionsProvider provider, String[] permissions, int requestCode) {
        // Once the terms are accepted their button is gone: ask here, or the launch never goes on.
        if (ServiceProvider.getRepository().isAccepted())
            ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void showAccepted(boolean visible) {
        binding.setAccepted(visible);
    }

    public void onAccept(View view) {
        presenter.onAccept();
        // Request code 1; the result comes back through onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, WeatherApplication.LOCATION_PERMISSIONS, 1);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the presenter as the provider, so the result can reach its geoPermissionsGranted
        // or geoPermissionsDenied.
        processGeoPermissionsResult(presenter, requestCode, permissions, grantResults);
    }
}
