/*
 * Drives widgets, the weather notification and the background jobs through the app's own receivers
 * and job services under Robolectric, against a weather server that setUp starts and tearDown
 * stops. Most tests add London, cache a forecast for it whose validity has already ended, and then
 * wait until the app shows the cached temperature or replaces the cache with a fresh model. The
 * location test feeds fixes through the shadow LocationManager and runs the job they schedule by
 * hand. The helpers read values back from the same repository, so each assertion compares against
 * whatever model is cached when it runs.
 */
package com.quarizo.weather.nw;

import static com.quarizo.weather.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.quarizo.weather.Screens;
import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.City;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.JobServiceID;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.repository.WidgetInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import weatherserver.Climate;
import weatherserver.WeatherServer;

/**
 * Widgets, the weather notification and the background jobs that keep them current, run through
 * the app's receivers and jobs against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NWTest {

    private static final int LONDON = 2643743;

    private WeatherServer server;
    private IRepository repository;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        app = RuntimeEnvironment.getApplication();
        repository = ServiceProvider.getRepository();
    }

    @After
    public void tearDown() {
        Screens.stopServer(server);
    }

    @Test
    public void widgetShowsCachedTemperatureAndRefreshFetchesANewModel() throws Exception {
        City london = addCity("London");
        cacheExpiredModel(LONDON);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = 1;
        // Binding the id to the WidgetSmall provider lets the shadow manager keep the view
        // rendered for it; the saved WidgetInfo ties that id to London.
        widgets.bindAppWidgetId(id, new ComponentName(app, WidgetSmall.class));
        repository.saveWidget(new WidgetInfo(id, LONDON, WidgetType.SMALL, false, false, 0, true, true, false));

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, WidgetSmall.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        waitUntil(() -> widgets.getViewFor(id) != null);
        View view = widgets.getViewFor(id);
        // The view is awaited first because it is captured once; its texts may be filled in later.
        waitUntil(() -> text(view, R.id.city).equals(london.getName())
                && text(view, R.id.temperature).equals(temperature(LONDON)));

        // Only a new render after the fetch shows the temperature again.
        ((TextView) view.findViewById(R.id.temperature)).setText(null);
        view.findViewById(R.id.refresh_button).performClick();
        // The cached model expired an hour ago, so validModel turns true only once the refresh has
        // stored a new one, and temperature() then reads that new model.
        waitUntil(() -> validModel(LONDON) && text(view, R.id.temperature).equals(temperature(LONDON)));
    }

    @Test
    public void notificationShowsTheCitysTemperatureAndGoesWhenTurnedOff() throws Exception {
        City london = addCity("London");
        cacheExpiredModel(LONDON);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        setNotification(true);
        repository.setNotificationCityId(LONDON);
        NWHelper.update(app, -1);
        waitUntil(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The title is the rounded temperature in the repository's unit, a space and the city
        // name, for example "13° London".
        assertEquals(temperature(LONDON) + " " + london.getName(),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        setNotification(false);
        NWHelper.update(app, -1);
        waitUntil(() -> shadowOf(manager).size() == 0);
    }

    @Test
    public void modelsUpdaterFetchesTheExpiredModelOfAShownCityAndFinishes() throws Exception {
        addCity("London");
        cacheExpiredModel(LONDON);
        setNotification(true);
        repository.setNotificationCityId(LONDON);

        ModelsUpdaterService job = Robolectric.setupService(ModelsUpdaterService.class);
        // Returning true from onStartJob means the work goes on in the background, so the test
        // waits for jobFinished before checking the model.
        assertTrue(job.onStartJob(params(null)));
        waitUntil(() -> shadowOf(job).getIsJobFinished());
        // The job finished without asking to be rescheduled, and the expired model must now be
        // replaced by a valid one.
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
        assertTrue(validModel(LONDON));
        // It schedules its next run.
        waitUntil(() -> scheduler().getPendingJob(JobServiceID.MODELS_UPDATER.getId()) != null);
    }

    @Test
    public void aLocationInAnotherCityMovesTheGeoWidgetAndTheSameCityEndsTheJob() {
        // Stores a first geo city from coordinates near Moscow, so the London fix below counts as
        // a change of city.
        repository.resolveGeoCity(55.75, 37.62).blockingGet();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = 1;
        widgets.bindAppWidgetId(id, new ComponentName(app, WidgetSmall.class));
        // The widget is saved for GEO_ID rather than a city, and the test expects it to show the
        // city the location resolves to.
        repository.saveWidget(new WidgetInfo(id, IRepository.GEO_ID, WidgetType.SMALL, false, false, 0, true, true, false));
        shadowOf(app).grantPermissions(WeatherApplication.LOCATION_PERMISSIONS);
        LocationService registration = Robolectric.setupService(LocationService.class);
        // Must finish before any fix is simulated, since fixes reach the app through what this job
        // registers.
        assertTrue(registration.onStartJob(params(null)));
        waitUntil(() -> shadowOf(registration).getIsJobFinished());

        LocationUpdatesService job = locationJob(51.51, -0.13);
        // The job must both finish and re-render the geo widget with London as its city.
        waitUntil(() -> shadowOf(job).getIsJobFinished() && widgets.getViewFor(id) != null
                && "London".equals(text(widgets.getViewFor(id), R.id.city)));

        // Past the request's 20 km displacement, still nearest to London.
        LocationUpdatesService sameCity = locationJob(51.75, -0.13);
        waitUntil(() -> shadowOf(sameCity).getIsJobFinished());
        // From 51.51 to 51.75 degrees of latitude is about 0.24 × 111 km ≈ 27 km, yet London stays
        // nearest, so the job ends without a reschedule.
        assertFalse(shadowOf(sameCity).getIsRescheduleNeeded());
    }

    /** A fix that Android's LocationManager delivers to the PendingIntent LocationService registered, then the job it schedules. */
    private LocationUpdatesService locationJob(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(manager.getBestProvider(new Criteria(), true));
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(manager).simulateLocation(location);
        waitUntil(() -> scheduler().getPendingJob(JobServiceID.LOCATION_UPDATES.getId()) != null);
        PersistableBundle extras = scheduler().getPendingJob(JobServiceID.LOCATION_UPDATES.getId()).getExtras();
        // Cancelling the pending job makes the next call wait for the job that its own fix
        // schedules, instead of finding this one at once.
        scheduler().cancel(JobServiceID.LOCATION_UPDATES.getId());
        LocationUpdatesService job = Robolectric.setupService(LocationUpdatesService.class);
        // The job runs here with the extras of the job the scheduler held.
        assertTrue(job.onStartJob(params(extras)));
        return job;
    }

    private City addCity(String name) {
        // Takes the first search hit, which the tests expect to be the city of that name.
        City city = repository.search(name, null, null, null).blockingGet().getCities().get(0).getCity();
        repository.addCity(city);
        return city;
    }

    /** The server's forecast for the city, cached as a model whose validity ended an hour ago. */
    private void cacheExpiredModel(int cityId) throws Exception {
        long now = ServiceProvider.getCurrentTime();
        // Floors the current time to the hour and goes back a day. At 10:25, the samples run
        // hourly from 10:00 the day before to 10:00 two days later, and validity ended at 9:25.
        long start = now / Climate.HOUR * Climate.HOUR - Climate.DAY;
        // Written to the app's files directory as m_ plus the city id; the helpers below read it
        // back through getCachedModel.
        Files.write(new File(app.getFilesDir(), "m_" + cityId).toPath(), Climate.model(server.cities().get(cityId),
                start, Climate.HOUR, start + 3 * Climate.DAY, now - Climate.HOUR));
    }

    private boolean validModel(int cityId) {
        // True once the cached model's validity end lies after the app's current time.
        return repository.getCachedModel(cityId).blockingGet().getValidUntil() > ServiceProvider.getCurrentTime();
    }

    private String temperature(int cityId) {
        float celsius = repository.getCachedModel(cityId).blockingGet().getTemperature(ServiceProvider.getCurrentTime());
        // Converts the Celsius value to the chosen unit and rounds it: 12.6 becomes "13°".
        return Math.round(repository.getTemperatureUnit().convert(celsius)) + "°";
    }

    private void setNotification(boolean on) {
        // apply() updates the preferences in memory at once, so the next read already sees the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_notifications), on).apply();
    }

    private JobScheduler scheduler() {
        return (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    private static JobParameters params(PersistableBundle extras) {
        // Null extras become an empty bundle; every other field is zero, false or null.
        return new JobParameters(null, null, 0, extras != null ? extras : new PersistableBundle(), null, null, 0,
                false, false, false, null, null, null);
    }

    private static String text(View view, int id) {
        // String.valueOf gives "null" for a null text instead of throwing, so the waits simply
        // keep polling.
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }
}
