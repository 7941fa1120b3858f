/*
 * Checks MainActivity against a local WeatherServer with the clock frozen at the moment of setUp.
 * Because of that, the temperature on screen can be recomputed in the test from the server's
 * Climate data or from the loaded WeatherModel. Cities enter through the drawer: addFromDrawer
 * opens the search screen and answers it with a result built from a City that find fetched from
 * the repository. The tests then use waitUntil until the screen reaches an expected state, such as
 * a temperature text, a redrawn drawer entry, an error snackbar or a later day chosen in the
 * calendar.
 */
package com.quarizo.weather.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.quarizo.weather.Screens.print;
import static com.quarizo.weather.Screens.visibleTexts;
import static com.quarizo.weather.Screens.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.navigation.NavigationView;
import com.quarizo.weather.Screens;
import com.quarizo.weather.R;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.search.SearchActivity;
import com.quarizo.weather.view.ViewUtils;
import com.quarizo.weather.view.WindView;
import com.quarizo.weather.vm.SearchCityViewModel;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weatherserver.Climate;
import weatherserver.WeatherServer;

/** The main screen against the stand-in server: cities from the drawer, errors, the weather at a chosen time. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * City ids as keys of the server's city map and as the ids of those cities' drawer menu items.
     */
    private static final int MOSCOW = 524901, LONDON = 2643743;

    private WeatherServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        long now = System.currentTimeMillis();
        // now is captured once, so every read of the current time returns the same instant and the
        // test's expected temperatures match what the screen computed.
        ServiceProvider.setCurrentTimeGetter(() -> now);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Drops the error handler one test installs, so it cannot leak into later tests; the time
        // getter is cleared the same way.
        RxJavaPlugins.reset();
        ServiceProvider.setCurrentTimeGetter(null);
        Screens.stopServer(server);
    }

    private static City find(String name) {
        // Blocks on a repository search, which goes to the server, and takes the first hit; it
        // throws if nothing was found.
        return ServiceProvider.getRepository().search(name, null, null, null).blockingGet().getCities().get(0).getCity();
    }

    /** "Add a city" in the drawer, then the city as the search screen returns it. */
    private void addFromDrawer(City city) {
        NavigationView drawer = main.findViewById(R.id.navigation);
        // Runs the "add city" item as a tap would, which starts the search screen for a result.
        drawer.getMenu().performIdentifierAction(R.id.nav_add_city, 0);
        Intent search = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Delivers RESULT_OK as if the search screen had finished, with the picked city packed as
        // a SearchCityViewModel under SEARCH_CITY.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra(SearchActivity.SEARCH_CITY,
                new SearchCityViewModel(city.getId(), city.getName(), city.getPath(), city.getLatitude(),
                        city.getLongitude(), city.getAltitude(), city.getTimezone(), city.getHash())));
    }

    private String currentTemperature(int cityId) {
        // The expected text is Climate.current for the server's city at the frozen time, converted
        // to the repository's unit and rounded with Math.round, so a converted -2.5 becomes "-2".
        return String.valueOf(Math.round(ServiceProvider.getRepository().getTemperatureUnit().convert(
                Climate.current(server.cities().get(cityId), ServiceProvider.getCurrentTime()).temperature())));
    }

    @Test
    public void aCityAddedFromTheDrawerIsShownRedrawnOnRefreshAndDeletingItReturnsToTheFirst() {
        NavigationView drawer = main.findViewById(R.id.navigation);
        TextView temperature = main.findViewById(R.id.temp_view);
        addFromDrawer(find("Moscow"));
        String moscowTemperature = currentTemperature(MOSCOW);
        // Polls until Moscow's temperature is on screen, meaning its weather has loaded.
        waitUntil(() -> temperature.getText().toString().equals(moscowTemperature));
        // The drawer's weather keeps its width on a refresh, and is redrawn all the same.
        View weather = drawer.getMenu().findItem(MOSCOW).getActionView().findViewById(R.id.weather);
        // The invalidated flag is cleared first, so only a redraw after the refresh can set it
        // again; the entry is expected to be redrawn even though its width stays the same.
        shadowOf(weather).clearWasInvalidated();
        main.getPresenter().refresh();
        waitUntil(() -> shadowOf(weather).wasInvalidated());
        addFromDrawer(find("London"));
        String londonTemperature = currentTemperature(LONDON);
        waitUntil(() -> temperature.getText().toString().equals(londonTemperature));
        assertTrue(visibleTexts(main).contains("London"));
        // The city added last becomes the checked drawer item.
        assertTrue(drawer.getMenu().findItem(LONDON).isChecked());

        // Deleting the shown city through its own delete button falls back to Moscow, and London's
        // menu item is removed.
        drawer.getMenu().findItem(LONDON).getActionView().findViewById(R.id.delete_button).performClick();
        waitUntil(() -> temperature.getText().toString().equals(moscowTemperature));
        assertTrue(visibleTexts(main).contains("Moscow"));
        assertTrue(drawer.getMenu().findItem(MOSCOW).isChecked());
        assertNull(drawer.getMenu().findItem(LONDON));
    }

    @Test
    public void serverDownShowsTheErrorWithRefreshAndWithoutConnectivityRefreshShowsNoConnection() {
        addFromDrawer(find("Moscow"));
        // Humidity becoming visible marks Moscow's model as shown, so Paris later replaces a fully
        // drawn city.
        waitUntil(main.findViewById(R.id.humidity)::isShown);
        // Paris is looked up before the server stops, since find itself queries the server.
        City paris = find("Paris");
        server.stop();
        addFromDrawer(paris);
        waitUntil(() -> visibleTexts(main).contains(main.getString(R.string.error)));
        assertTrue(visibleTexts(main).contains(main.getString(R.string.refresh)));
        // Paris has no model: none of Moscow's feels-like, pressure, wind and humidity stays.
        for (int id : new int[]{R.id.comfort_view, R.id.press, R.id.wind, R.id.humidity})
            assertFalse(main.findViewById(id).isShown());
        // a city info update of the shown city reloads its model: the failure is shown too, not left unhandled
        List<Throwable> unhandled = new ArrayList<>();
        // Collects errors RxJava would otherwise pass to its global handler; tearDown resets the
        // handler.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        main.hideError();
        // hideError then one second of looper time lets the old error leave the screen, so the
        // next wait can only pass on a fresh failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An update for Paris, the city on screen, with an empty string array; it reloads the
        // model from the stopped server.
        main.getPresenter().cityInfoUpdated(new int[]{paris.getId()}, new String[0]);
        // Stops on either outcome, so an unhandled error fails the assertion below at once instead
        // of timing out.
        waitUntil(() -> !unhandled.isEmpty() || visibleTexts(main).contains(main.getString(R.string.error)));
        assertEquals(List.of(), unhandled);

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the refresh is expected to report no connection rather than a
        // server error.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The snackbar's action is the refresh button shown with the error.
        main.findViewById(R.id.snackbar_action).performClick();
        waitUntil(() -> visibleTexts(main).contains(main.getString(R.string.no_connection)));
    }

    @Test
    public void exactShowsTheModelsTemperatureAtALaterDayPickedInTheCalendar() {
        addFromDrawer(find("Moscow"));
        // Waits for the presenter's state to hold a model, so its temperatures can be read
        // directly.
        waitUntil(() -> main.getPresenter().getState().getModel() != null);
        WeatherModel model = main.getPresenter().getState().getModel();
        TextView temperature = main.findViewById(R.id.temp_view);
        TextView date = main.findViewById(R.id.date_view);
        long now = ServiceProvider.getCurrentTime();
        String nowTemperature = shown(model, now);
        assertEquals(nowTemperature, temperature.getText().toString());

        // The first tap shows the calendar. Then the days right of today, one by one (a day keeps the time of
        // day), until the model's temperature there differs from now's.
        View calendar = main.findViewById(R.id.calendar);
        // A tap at the left edge only opens the calendar. The second of looper time lets it settle
        // before the real taps start.
        tap(calendar, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // day starts at the frozen now in Moscow's zone, and plusDays keeps its time of day, so
        // each step compares the same hour.
        DateTime day = new DateTime(now, DateTimeZone.forID("Europe/Moscow"));
        String label = date.getText().toString();
        // Taps move right in 2 px steps from the middle. The loop stops at the right edge, or as
        // soon as the selected day is later than now and its temperature differs from now's. For
        // example, if the label changes on the fourth tap and that day is warmer, the loop ends
        // with day one day ahead.
        for (int x = calendar.getWidth() / 2; x < calendar.getWidth()
                && (day.getMillis() == now || shown(model, day.getMillis()).equals(nowTemperature)); x += 2) {
            tap(calendar, x);
            // A changed date label means the last tap moved the selection one day on, so day
            // follows it.
            if (!date.getText().toString().equals(label)) {
                label = date.getText().toString();
                day = day.plusDays(1);
            }
        }
        print("Exact, a later day", main);
        // Fails if the calendar ran out of width without ever leaving today.
        assertTrue(day.getMillis() > now);
        assertEquals(shown(model, day.getMillis()), temperature.getText().toString());
    }

    private static String shown(WeatherModel model, long time) {
        // The same conversion and rounding as currentTemperature, but read from the loaded model
        // at any time.
        return String.valueOf(Math.round(ServiceProvider.getRepository().getTemperatureUnit().convert(model.getTemperature(time))));
    }

    /** The arrow is a new drawable for each direction; the layouts give it its size. */
    @Test
    public void eachLayoutsWindArrowHasASize() {
        // Each pair is a layout and the number in its wind view's tag, binding_N.
        int[][] arrows = {{R.layout.exact_weather_view, 10}, {R.layout.day_summary_view, 10}, {R.layout.day_part_view, 3}};
        for (int[] arrow : arrows) {
            WindView wind = LayoutInflater.from(main).inflate(arrow[0], null).findViewWithTag("binding_" + arrow[1]);
            // Setting a direction makes a new arrow drawable, which must get non-empty bounds from
            // the layout.
            wind.setDirection(90f);
            assertFalse(wind.getCompoundDrawablesRelative()[0].getBounds().isEmpty());
        }
    }

    /** A city without a model empties pressure and humidity; the next city's values bring their icons back. */
    @Test
    public void pressureAndHumidityIconsComeBackWithTheirValues() {
        View exact = LayoutInflater.from(main).inflate(R.layout.exact_weather_view, null);
        for (int id : new int[]{R.id.press, R.id.humidity}) {
            TextView value = exact.findViewById(id);
            // Clearing the text and then setting a value must bring the start drawable back.
            value.setText(null);
            value.setText("1");
            assertNotNull(value.getCompoundDrawablesRelative()[0]);
        }
    }

    /** The selected day's and month's text is drawn in colorPrimaryVariant on a textColorPrimary mark. */
    @Test
    public void theSelectedDaysTextReadsOnItsMark() {
        Context context = main.findViewById(R.id.calendar).getContext();
        // The mark color is drawn over the window background, so it is composited first, in case
        // it is translucent.
        int mark = ColorUtils.compositeColors(ViewUtils.resolveColor(context, android.R.attr.textColorPrimary),
                ViewUtils.resolveColor(context, android.R.attr.windowBackground));
        assertTrue(ColorUtils.calculateContrast(ViewUtils.resolveColor(context, R.attr.colorPrimaryVariant), mark) >= 4.5);
    }

    private static void tap(View view, float x) {
        // A down and an up at the same point, 50 ms apart and at half the view's height, read as a
        // tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
        // Lets whatever the tap posted run before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
