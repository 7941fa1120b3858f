/*
 * Runs the settings screen in three Robolectric tests, with a local weather server for each test.
 * Unit choices made there must show on the main screen when it resumes. Five taps on the version
 * toggle logging, and the shared log must arrive as a content URI. Destroying the screen before
 * the zip work runs must start nothing and report no error. tearDown undoes static state that
 * would otherwise carry into the next test: the Rx plugin hooks that the last test installs and
 * FileProvider's cached roots. choose applies a list value the way the list dialog does.
 */
package com.quarizo.weather.screen.settings;

import static com.quarizo.weather.Screens.visibleTexts;
import static com.quarizo.weather.Screens.waitForStart;
import static com.quarizo.weather.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.preference.ListPreference;

import com.quarizo.weather.Screens;
import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.City;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.main.MainActivity;
import com.quarizo.weather.screen.main.MainState;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import weatherserver.Climate;
import weatherserver.WeatherServer;

/** Units changed in the settings screen reach the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * City id used both as the repository's selected id and as the key into the server's city
     * table.
     */
    private static final int MOSCOW = 524901;

    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        Screens.stopServer(server);
        // RxJavaPlugins hooks are static, so the scheduler and error handlers set by one test
        // would stay for the next.
        RxJavaPlugins.reset();
        // FileProvider keeps each authority's roots in a static map: the next test's app has another cache dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so access has to be opened before the map can be read and cleared.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void temperatureAndPressureUnitsChangedInSettingsShowOnTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        IRepository repository = ServiceProvider.getRepository();
        City moscow = repository.search("Moscow", null, null, null).blockingGet().getCities().get(0).getCity();
        // The city is stored and selected so that the main screen opens on it.
        repository.addCity(moscow);
        repository.setSelectedCityId(MOSCOW);
        // A bare activity serves only to receive the Intent that MainActivity.start builds.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.start(launcher, new MainState(moscow, repository.getModel(MOSCOW).blockingGet()));
        Intent launch = shadowOf(launcher).getNextStartedActivity();
        // MainActivity is built from that Intent so it gets the state that start put in it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        float celsius = Climate.current(server.cities().get(MOSCOW), ServiceProvider.getCurrentTime()).temperature();
        // Fahrenheit is rounded as it is shown; for example 20.0 °C gives 20 * 9 / 5 + 32 = 68, so
        // "68" is expected.
        String fahrenheit = String.valueOf(Math.round(celsius * 9 / 5 + 32));
        // The main screen must first show Fahrenheit and psi, so that the change to Celsius and
        // hectopascal below is visible.
        waitUntil(() -> visibleTexts(main.get()).contains(fahrenheit) && visibleTexts(main.get()).contains("psi"));

        // The main screen is only paused and stopped, not destroyed, so it must pick up the new
        // units when it comes back.
        main.pause().stop();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        PreferenceFragment fragment = (PreferenceFragment) settings.get().getSupportFragmentManager()
                .findFragmentById(R.id.content);
        // Before any pick the theme shows Repository.getTheme's fallback (API 29 on: the system's).
        assertEquals(app.getString(R.string.theme_system), fragment.findPreference(app.getString(R.string.pref_theme)).getSummary());
        // "0" for temperature and "2" for pressure are the values the asserts below tie to Celsius
        // and hectopascal.
        choose((ListPreference) fragment.findPreference(app.getString(R.string.pref_temp)), "0");
        choose((ListPreference) fragment.findPreference(app.getString(R.string.pref_pres)), "2");
        assertEquals(IRepository.TemperatureUnit.CELSIUS, repository.getTemperatureUnit());
        assertEquals(IRepository.PressureUnit.HECTOPASCAL, repository.getPressureUnit());
        settings.pause().stop().destroy();

        // Restarting and resuming runs the path on which the main screen rereads its units.
        main.restart().start().resume();
        // For example, 20.4 °C rounds to "20".
        String shown = String.valueOf(Math.round(celsius));
        waitUntil(() -> visibleTexts(main.get()).contains(shown) && visibleTexts(main.get()).contains("hPa"));
        assertTrue(!visibleTexts(main.get()).contains("psi"));
    }

    /** Five taps on the version turn logging off and on; sharing the log sends its zip through the FileProvider. */
    @Test
    public void fiveVersionTapsToggleLoggingAndTheLogIsSharedAsAContentUri() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        PreferenceFragment fragment = (PreferenceFragment) settings.get().getSupportFragmentManager()
                .findFragmentById(R.id.content);
        // Starting from the state after setup, five taps turn logging off and five more turn it
        // back on.
        for (int i = 0; i < 5; i++) fragment.findPreference(app.getString(R.string.pref_version)).performClick();
        assertFalse(ServiceProvider.getRepository().isLogEnabled());
        for (int i = 0; i < 5; i++) fragment.findPreference(app.getString(R.string.pref_version)).performClick();
        assertTrue(ServiceProvider.getRepository().isLogEnabled());
        // A line is logged so the log being zipped has content.
        WeatherApplication.log(SettingsActivityTest.class, "a line to share");

        fragment.findPreference(app.getString(R.string.pref_share_log)).performClick();
        // The share starts a chooser, and the send Intent is the one wrapped in its EXTRA_INTENT.
        Intent send = waitForStart(settings.get()).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI under the app's FileProvider authority.
        assertEquals("content", zip.getScheme());
        assertEquals(app.getString(R.string.file_provider), zip.getAuthority());
    }

    /** Leaving the screen while the log is still being zipped cancels the share: no chooser, no error. */
    @Test
    public void leavingBeforeTheLogIsZippedCancelsTheShare() {
        Application app = RuntimeEnvironment.getApplication();
        // With a TestScheduler in place of the io scheduler, the zip work stays queued until
        // triggerActions, so the screen can be destroyed first.
        TestScheduler io = new TestScheduler();
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        // Errors that reach RxJava's global handler are collected instead of thrown, so the test
        // can assert that there are none.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        PreferenceFragment fragment = (PreferenceFragment) settings.get().getSupportFragmentManager()
                .findFragmentById(R.id.content);

        fragment.findPreference(app.getString(R.string.pref_share_log)).performClick();
        settings.pause().stop().destroy();
        // The queued work runs only now, after the screen is gone.
        io.triggerActions();
        // Idling the main looper delivers anything the work posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), unhandled);
        // No chooser may have been started.
        assertNull(shadowOf(settings.get()).getNextStartedActivity());
    }

    /** What the list dialog does with the picked entry. */
    private static void choose(ListPreference preference, String value) {
        // callChangeListener returns false when the listener rejects the value; only an accepted
        // value is stored, as the dialog does.
        if (preference.callChangeListener(value)) preference.setValue(value);
        // The summary must follow the chosen entry.
        assertEquals(preference.getEntry(), preference.getSummary());
    }
}
