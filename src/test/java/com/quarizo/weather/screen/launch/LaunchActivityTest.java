/*
 * Runs LaunchActivity against a WeatherServer that is started before each test and stopped after
 * it. One test checks that an accepted launch with geolocation wanted but not permitted requests
 * location, and still opens MainActivity when both permissions are refused. The other checks that
 * the launch title and message reach a contrast of at least 4.5 against the window background.
 */
package com.quarizo.weather.screen.launch;

import static com.quarizo.weather.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.quarizo.weather.R;
import com.quarizo.weather.Screens;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.main.MainActivity;
import com.quarizo.weather.view.ViewUtils;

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
        // Each test gets its own server, paired with stopServer in tearDown.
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
        // Terms accepted and geolocation wanted is the state in which the launch is expected to
        // request location.
        repository.onAccept();
        repository.setGeoEnabled(true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        // The activity must have requested permissions by the time setup() returns.
        assertNotNull(shadowOf(launch).getLastRequestedPermission());
        // The refusal is answered with the request's own code, so the activity takes it as the
        // reply to its request, with one result per entry of the array passed.
        launch.onRequestPermissionsResult(shadowOf(launch).getLastRequestedPermission().requestCode,
                WeatherApplication.LOCATION_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // waitForStart hands back the next started intent, so a refusal still leads on to the main
        // screen.
        assertEquals(MainActivity.class.getName(), waitForStart(launch).getComponent().getClassName());
    }

    @Test
    public void titleAndMessageReadOnTheLaunchBackground() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Resolves the theme's windowBackground attribute to a color int, so the contrast is
        // measured against what the launch actually draws on.
        int background = ViewUtils.resolveColor(launch, android.R.attr.windowBackground);
        for (int id : new int[]{R.id.t, R.id.message})
            assertTrue(ColorUtils.calculateContrast(((TextView) launch.findViewById(id)).getCurrentTextColor(), background) >= 4.5);
    }
}
