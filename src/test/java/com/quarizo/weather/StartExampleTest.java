/*
 * Runs the app's first start end to end against a local weather server. The launch screen's terms
 * are accepted with location permission denied, the main screen is built from the intent the
 * launch screen starts, and a city found by the app's own search is returned as the search
 * screen's result. The test then waits until the main screen shows that city's current temperature
 * as the server computes it, printing each screen's texts on the way.
 */
package com.quarizo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.quarizo.weather.Screens.print;
import static com.quarizo.weather.Screens.visibleTexts;
import static com.quarizo.weather.Screens.waitForStart;
import static com.quarizo.weather.Screens.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.quarizo.weather.model.City;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.launch.LaunchActivity;
import com.quarizo.weather.screen.main.MainActivity;
import com.quarizo.weather.screen.search.SearchActivity;
import com.quarizo.weather.vm.SearchCityViewModel;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weatherserver.Climate;
import weatherserver.WeatherServer;

/**
 * The start (README): the stand-in server on this machine, then the app from LaunchActivity: the terms, accept,
 * the empty main screen, a city picked in search, the main screen with that city's weather. Each screen's visible
 * texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExampleTest {

    /**
     * The city's id in the server's cities, used to read the server's own climate for it.
     */
    private static final int MOSCOW = 524901;

    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test; tearDown stops it and clears its address.
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        Screens.stopServer(server);
    }

    @Test
    public void firstStartShowsTermsThenTheMainScreenWithThePickedCitysWeather() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        List<String> texts = print("Launch screen", launch);
        // The terms screen is recognised by its Accept text.
        assertTrue(texts.contains("Accept"));

        launch.onAccept(null);
        // The permission result is delivered directly instead of through a system dialog; with
        // location denied no city is known yet, so the main screen opens empty.
        launch.onRequestPermissionsResult(1, WeatherApplication.LOCATION_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent next = waitForStart(launch);
        // Robolectric does not launch started activities by itself, so the main screen is built
        // from the captured intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        print("Main screen, no city yet", main);

        // Taken from the app's repository search so the id, path and hash match what the server
        // serves; the first result is used.
        City moscow = ServiceProvider.getRepository().search("Moscow", null, null, null).blockingGet()
                .getCities().get(0).getCity();
        main.startSearchScreen();
        // The search screen itself is not run; its result is fed back as if the user had picked
        // the city.
        Intent search = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra(SearchActivity.SEARCH_CITY,
                new SearchCityViewModel(moscow.getId(), moscow.getName(), moscow.getPath(), moscow.getLatitude(),
                        moscow.getLongitude(), moscow.getAltitude(), moscow.getTimezone(), moscow.getHash())));
        // The expected text is the server's temperature for the app's current time, converted to
        // the app's unit and rounded, so 21.6 becomes "22".
        String temperature = String.valueOf(Math.round(ServiceProvider.getRepository().getTemperatureUnit().convert(
                Climate.current(server.cities().get(MOSCOW), ServiceProvider.getCurrentTime()).temperature())));
        // The weather loads in the background, so the test polls until the text appears.
        waitUntil(() -> visibleTexts(main).contains(temperature));
        print("Main screen, " + moscow.getName(), main);
    }
}
