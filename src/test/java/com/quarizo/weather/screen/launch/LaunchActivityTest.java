package com.quarizo.weather.screen.launch;

import static com.quarizo.weather.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.quarizo.weather.Screens;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        Screens.stopServer(server);
    }

    /** Accepted before, geolocation on, permission gone: the launch asks for it and goes on when refused. */
    @Test
    public void acceptedLaunchWithoutLocationPermissionAsksAndThenOpensTheMainScreen() {
        IRepository repository = ServiceProvider.getRepository();
        repository.onAccept();
        repository.setGeoEnabled(true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        assertNotNull(shadowOf(launch).getLastRequestedPermission());
        launch.onRequestPermissionsResult(shadowOf(launch).getLastRequestedPermission().requestCode,
                WeatherApplication.LOCATION_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(MainActivity.class.getName(), waitForStart(launch).getComponent().getClassName());
    }
}
