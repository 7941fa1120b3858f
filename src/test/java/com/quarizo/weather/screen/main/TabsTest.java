/*
 * Runs MainActivity with terms accepted and Moscow saved, entered through LaunchActivity, against
 * a local WeatherServer. It covers the hours, forecast and month tabs, the weather report sheet,
 * and sharing. startMain keeps the intent LaunchActivity produced the first time, so calling it
 * again builds a fresh MainActivity; this stands for a restart that must keep choices such as the
 * hours or month view. showTab and menu act through the bottom navigation and the toolbar menu,
 * and waitUntil lets loads from the server finish. The last tests call WeatherUtils,
 * WeatherIconView and ShareUtils directly, with models built byte by byte by the helper model.
 */
package com.quarizo.weather.screen.main;

import static com.quarizo.weather.Screens.visibleTexts;
import static com.quarizo.weather.Screens.waitForStart;
import static com.quarizo.weather.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quarizo.weather.Screens;
import com.quarizo.weather.R;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.Cloudiness;
import com.quarizo.weather.model.WeatherEvent;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.launch.LaunchActivity;
import com.quarizo.weather.view.MonthCalendarView;
import com.quarizo.weather.view.ShareUtils;
import com.quarizo.weather.view.WeatherIconView;
import com.quarizo.weather.vm.ClockViewModel;
import com.quarizo.weather.vm.SearchCityViewModel;
import com.quarizo.weather.vm.WeatherIconViewModel;
import com.quarizo.weather.vm.WeatherUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Months;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import weatherserver.Climate;
import weatherserver.WeatherServer;

/**
 * The main screen with a city, run from LaunchActivity against the stand-in server: the
 * hours, days and months tabs, reporting the weather, sharing; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Moscow's id in the server's city map, compared with the city id of a received report.
     */
    private static final int MOSCOW = 524901;

    private WeatherServer server;
    private IRepository repository;
    private City moscow;
    private Intent launchIntent;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        repository = ServiceProvider.getRepository();
        // Terms accepted and geolocation off are set up before any activity starts.
        repository.onAccept();
        repository.setGeoEnabled(false);
        moscow = repository.search("Moscow", null, null, null).blockingGet().getCities().get(0).getCity();
        // Moscow is saved before any activity starts, so every test opens on it.
        repository.addCity(moscow);
    }

    @After
    public void tearDown() {
        Screens.stopServer(server);
    }

    private MainActivity startMain() {
        // Only the first call runs LaunchActivity; later calls reuse its intent, so each call
        // builds a new MainActivity as after a restart.
        if (launchIntent == null) {
            launchIntent = waitForStart(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        }
        return Robolectric.buildActivity(MainActivity.class, launchIntent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T showTab(MainActivity main, int item, Class<T> tab) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(item);
        // Tab fragments are tagged with their class name, and the tab switch commits later, so the
        // lookup is polled.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tab.getName()) != null);
        return (T) main.getSupportFragmentManager().findFragmentByTag(tab.getName());
    }

    /** Picks the toolbar menu item with this title, as a user does. */
    private static void menu(MainActivity main, int title) {
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // A one-element array, so the lambda can store the item it finds.
        MenuItem[] item = new MenuItem[1];
        waitUntil(() -> {
            for (int i = 0; i < menu.size(); i++)
                if (menu.getItem(i).getTitle().toString().equals(main.getString(title))) item[0] = menu.getItem(i);
            return item[0] != null;
        });
        // performItemAction returns true only when the item was handled.
        assertTrue(((MenuBuilder) menu).performItemAction(item[0], 0));
    }

    @Test
    public void hoursChartOrClockChosenInTheMenuIsKeptAcrossARestart() {
        MainActivity main = startMain();
        HoursFragment hours = showTab(main, R.id.bottom_hours, HoursFragment.class);
        View chart = hours.getView().findViewById(R.id.chart), clock = hours.getView().findViewById(R.id.clock);
        // The chart is the hours tab's first view; change_view swaps it for the clock.
        waitUntil(chart::isShown);
        menu(main, R.string.change_view);
        waitUntil(() -> clock.isShown() && !chart.isShown());

        // A fresh activity from the same launch intent must open the hours tab on the clock, so
        // the choice was stored.
        main = startMain();
        hours = showTab(main, R.id.bottom_hours, HoursFragment.class);
        View clock2 = hours.getView().findViewById(R.id.clock);
        waitUntil(() -> clock2.isShown());
    }

    @Test
    public void aDayTappedOnTheForecastChartOpensItsPageAndBackReturnsToTheChart() {
        MainActivity main = startMain();
        ForecastFragment forecast = showTab(main, R.id.bottom_forecast, ForecastFragment.class);
        View chart = forecast.getView().findViewById(R.id.chart);
        ViewPager pager = forecast.getView().findViewById(R.id.pager);
        waitUntil(() -> chart.isShown() && chart.getWidth() > 0);
        float margin = main.getResources().getDimension(R.dimen.forecast_day_margin);
        float width = main.getResources().getDimension(R.dimen.forecast_day_width);
        // Fourteen day pages, matching the fourteen day columns of the chart.
        assertEquals(14, pager.getAdapter().getCount());
        // The chart is two margins plus fourteen day widths, rounded up: a margin of 8 and a width
        // of 40.3 give ceil(580.2) = 581.
        assertEquals(Math.ceil(2 * margin + 14 * width), chart.getWidth(), 0);

        // Taps in the left margin and just after the last day hit no day, so the chart stays.
        tap(chart, margin / 2);
        tap(chart, margin + 14 * width + margin / 2);
        assertTrue(chart.isShown());

        // Day i spans from margin + i·width to margin + (i+1)·width, so this x is the middle of
        // day 2 and the pager opens on page 2.
        tap(chart, margin + 2.5f * width);
        waitUntil(pager::isShown);
        assertEquals(2, pager.getCurrentItem());
        // Day pages are tagged with the start of their day in milliseconds, in the city's zone.
        long day2 = new DateTime(DateTimeZone.forID(moscow.getTimezone())).withTimeAtStartOfDay().plusDays(2).getMillis();
        assertTrue(pager.findViewWithTag(day2).isShown());
        assertNotNull(((ImageView) pager.findViewWithTag(day2).findViewById(R.id.i)).getDrawable());
        assertTrue(visibleTexts(main).contains(main.getString(R.string.percent)));

        // Back from a day page returns to the chart instead of leaving the activity.
        main.onBackPressed();
        waitUntil(chart::isShown);
        assertFalse(main.isFinishing());
    }

    @Test
    public void monthPagerOpensAtTheCurrentMonthRefreshesFromTheServerOpensADayAndKeepsItsLayout() throws Exception {
        MainActivity main = startMain();
        // The port is kept and the server stopped before the month tab opens, so its first load
        // fails.
        int port = server.port();
        server.stop();
        MonthFragment month = showTab(main, R.id.bottom_month, MonthFragment.class);
        ViewPager pager = month.getView().findViewById(R.id.pager), days = month.getView().findViewById(R.id.days_pager);
        DateTimeZone zone = DateTimeZone.forID(moscow.getTimezone());
        DateTime thisMonth = new DateTime(zone).withDayOfMonth(1).withTimeAtStartOfDay();
        // The fixed first month of the pager, midnight in the city's zone.
        DateTime epoch = new DateTime(2010, 11, 1, 0, 0, zone);
        // One page per month from the epoch month to the current month, plus seven months after
        // it.
        assertEquals(Months.monthsBetween(epoch, thisMonth).getMonths() + 7, pager.getAdapter().getCount());
        // One day page per day from the epoch up to the day before the first of the month seven
        // months ahead.
        assertEquals(Days.daysBetween(epoch, thisMonth.plusMonths(7)).getDays(), days.getAdapter().getCount());
        waitUntil(() -> visibleTexts(main).contains(main.getString(R.string.error_data)));
        // Even after a failed load, the pager sits on the current month.
        assertEquals(Months.monthsBetween(epoch, thisMonth).getMonths(), pager.getCurrentItem());

        // Back on the old port, so the app's requests reach the server again.
        server = WeatherServer.start(port);
        main.getPresenter().refresh();
        // Month pages are tagged with the start of their first day.
        View calendar = pager.findViewWithTag(thisMonth.getMillis()).findViewById(R.id.calendar);
        waitUntil(calendar::isShown);

        // A tap in the grid's middle selects a day and opens the day pager.
        tap(calendar, calendar.getWidth() / 2f);
        waitUntil(days::isShown);
        long day = ((MonthCalendarView) calendar).getSelectedDate();
        // The day pager's index is the number of days from the epoch to the selected day.
        assertEquals(Days.daysBetween(epoch, new DateTime(day, zone)).getDays(), days.getCurrentItem());
        assertTrue(days.findViewWithTag(day).isShown());
        main.onBackPressed();
        waitUntil(pager::isShown);

        // On the month tab, change_view switches the grid to the lines layout.
        menu(main, R.string.change_view);
        waitUntil(() -> pager.findViewWithTag(thisMonth.getMillis()).findViewById(R.id.lines).isShown());
        // A new activity must open the month tab on the lines layout, so the choice was stored.
        MainActivity restarted = startMain();
        month = showTab(restarted, R.id.bottom_month, MonthFragment.class);
        View lines = month.getView().findViewById(R.id.pager).findViewWithTag(thisMonth.getMillis()).findViewById(R.id.lines);
        waitUntil(lines::isShown);
    }

    /** A refresh redraws the forecast chart and the month grid, and the grid's height makes room for its padding. */
    @Test
    public void refreshedChartAndMonthGridAreRedrawnAndTheGridHoldsItsPadding() {
        MainActivity main = startMain();
        View chart = showTab(main, R.id.bottom_forecast, ForecastFragment.class).getView().findViewById(R.id.chart);
        waitUntil(() -> chart.isShown() && chart.getWidth() > 0);
        // The flag is cleared so that only a redraw caused by the refresh can set it again.
        shadowOf(chart).clearWasInvalidated();
        main.getPresenter().refresh();
        waitUntil(() -> shadowOf(chart).wasInvalidated());

        ViewPager pager = showTab(main, R.id.bottom_month, MonthFragment.class).getView().findViewById(R.id.pager);
        long thisMonth = new DateTime(DateTimeZone.forID(moscow.getTimezone())).withDayOfMonth(1).withTimeAtStartOfDay().getMillis();
        waitUntil(() -> pager.findViewWithTag(thisMonth) != null && pager.findViewWithTag(thisMonth).findViewById(R.id.calendar).isShown());
        View calendar = pager.findViewWithTag(thisMonth).findViewById(R.id.calendar);
        shadowOf(calendar).clearWasInvalidated();
        main.getPresenter().refresh();
        waitUntil(() -> shadowOf(calendar).wasInvalidated());

        // Exact width, unspecified height: the calendar chooses its own height, once without
        // padding and once with it.
        int width = View.MeasureSpec.makeMeasureSpec(calendar.getWidth(), View.MeasureSpec.EXACTLY);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        calendar.measure(width, unspecified);
        int grid = calendar.getMeasuredHeight();
        calendar.setPadding(0, 10, 0, 20);
        calendar.measure(width, unspecified);
        // Top 10 plus bottom 20 must add exactly 30 to the grid's height.
        assertEquals(grid + 30, calendar.getMeasuredHeight());
    }

    @Test
    public void reportedWeatherReachesTheServerAndAFailureIsShown() {
        MainActivity main = startMain();
        report(main);
        waitUntil(() -> visibleTexts(main).contains(main.getString(R.string.user_weather_sent)));
        // The server keeps each report it receives; the first one is the report sent above.
        WeatherServer.Report report = server.reports().get(0);
        assertEquals(MOSCOW, report.cityId());
        // The sent temperature must be within 0.6 of the server's climate at the report's own
        // time.
        assertEquals(Climate.current(server.cities().get(MOSCOW), report.time()).temperature(), report.temperature(), 0.6f);
        // Overcast is sent as its cloudiness limit, and "no event" as the ordinal of NO.
        assertEquals(Cloudiness.OVERCAST.getLimit(), report.cloudiness());
        assertEquals(WeatherEvent.NO.ordinal(), report.event());

        // With the server down, the same report shows the send error.
        server.stop();
        report(main);
        waitUntil(() -> visibleTexts(main).contains(main.getString(R.string.user_weather_send_error)));
    }

    private static void report(MainActivity main) {
        menu(main, R.string.send_user_weather);
        // The report sheet is a fragment tagged with its class name.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(SendUserWeatherFragment.class.getName()) != null);
        View sheet = ((SendUserWeatherFragment) main.getSupportFragmentManager()
                .findFragmentByTag(SendUserWeatherFragment.class.getName())).getView();
        // Clicking the overcast row's cloud_root selects overcast before sending.
        sheet.findViewById(R.id.overcast).findViewById(R.id.cloud_root).performClick();
        sheet.findViewById(R.id.send_button).performClick();
        // 200 ms of looper time lets the send start before the caller waits for its result.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void shareOfTheSkyAndOfATabOpensAChooserWithAFileProviderUriToASavedJpeg() throws Exception {
        MainActivity main = startMain();
        menu(main, R.string.share); // the sky of the first tab (StateActivity.shareSky)
        // waitForStart returns the chooser that the share started.
        assertSharedJpeg(main, waitForStart(main));
        showTab(main, R.id.bottom_hours, HoursFragment.class);
        // The saved image is deleted, so the second share must write it anew for assertSharedJpeg
        // to find it.
        new File(main.getCacheDir(), "images/weather.jpg").delete();
        menu(main, R.string.share); // a tab's view (StateActivity.share)
        assertSharedJpeg(main, waitForStart(main));
    }

    /** Adverts are tagged share_hide: each such band is cut out and the rows below move up. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSharedViewLeavesOutEachBandTaggedToBeHidden() {
        // Native graphics mode makes the bitmap hold real pixels, so their colors can be read
        // back.
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        int[] colors = {Color.RED, Color.BLACK, Color.GREEN, Color.BLACK, Color.BLUE};
        for (int color : colors) {
            View band = new View(context);
            band.setBackgroundColor(color);
            // The two black bands carry the share_hide tag; the red, green and blue bands are
            // kept.
            if (color == Color.BLACK) band.setTag(context.getString(R.string.share_hide_tag));
            view.addView(band, new LinearLayout.LayoutParams(4, 10));
        }
        // Attaching the view to an activity gets it measured and laid out, at 4 by 50 px, before
        // capture.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shared = ShareUtils.getBitmap(context, view);
        // 50 px minus the two hidden 10 px bands leaves 30.
        assertEquals(30, shared.getHeight());
        for (int row = 0; row < 30; row++)
            assertEquals("row " + row, new int[]{Color.RED, Color.GREEN, Color.BLUE}[row / 10], shared.getPixel(0, row));
    }

    private static void assertSharedJpeg(MainActivity main, Intent chooser) throws IOException {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file provider URI of the image saved under the cache directory.
        assertEquals("content://com.quarizo.weather.fileprovider/images/weather.jpg", uri.toString());
        // The URI's path, resolved against the cache directory, is the saved file itself.
        try (InputStream in = new FileInputStream(new File(main.getCacheDir(), uri.getPath()))) {
            // FF D8 is the start-of-image marker every JPEG begins with.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void monthTabRecreatedWithoutACityOpensAtTheCurrentMonthOnceACityIsAdded() {
        // The city from setUp is removed, so the month tab first opens with no city.
        repository.deleteCity(MOSCOW);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                waitForStart(Robolectric.buildActivity(LaunchActivity.class).setup().get())).setup();
        showTab(controller.get(), R.id.bottom_month, MonthFragment.class);
        // Recreating with the month tab shown and no city is the state the tab must recover from.
        controller.recreate();
        MainActivity main = controller.get();
        // The city is added through the presenter, the way a search result arrives.
        main.getPresenter().addCity(new SearchCityViewModel(moscow.getId(), moscow.getName(), moscow.getPath(),
                moscow.getLatitude(), moscow.getLongitude(), moscow.getAltitude(), moscow.getTimezone(), moscow.getHash()));
        MonthFragment month = (MonthFragment) main.getSupportFragmentManager().findFragmentByTag(MonthFragment.class.getName());
        ViewPager pager = month.getView().findViewById(R.id.pager);
        DateTimeZone zone = DateTimeZone.forID(moscow.getTimezone());
        // The pager stays empty until a city is present.
        waitUntil(() -> pager.getAdapter().getCount() > 0);
        // Once filled, it opens on the current month, counted from the epoch month.
        assertEquals(Months.monthsBetween(new DateTime(2010, 11, 1, 0, 0, zone), new DateTime(zone)).getMonths(),
                pager.getCurrentItem());
    }

    @Test
    public void everyWeatherIconNameHasADrawable() {
        Context context = RuntimeEnvironment.getApplication();
        // Every combination of cloudiness, event and night is tried.
        for (Cloudiness cloudiness : Cloudiness.values())
            for (WeatherEvent event : WeatherEvent.values())
                for (boolean night : new boolean[]{false, true})
                    assertNotEquals(0, WeatherIconView.getWeatherIconId(context, new WeatherIconViewModel(cloudiness, event, night)));
    }

    @Test
    public void forecastDaysEndAtFourteenOrAtTheLastWholeDayOfTheModel() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        long midnight = new DateTime(DateTimeZone.forID(moscow.getTimezone())).withTimeAtStartOfDay().getMillis();
        // Twenty days of hourly values are cut to fourteen days; three days and twelve hours yield
        // only the three whole days.
        assertEquals(14, WeatherUtils.createForecastDays(context, moscow, model(midnight, new float[20 * 24])).getForecastDays().size());
        assertEquals(3, WeatherUtils.createForecastDays(context, moscow, model(midnight, new float[3 * 24 + 12])).getForecastDays().size());
    }

    @Test
    public void clockDialShowsASegmentsInnerMinBeforeNoonAndItsInnerMaxAfter() throws IOException {
        DateTime midnight = new DateTime(DateTimeZone.forID(moscow.getTimezone())).withTimeAtStartOfDay();
        // Twenty-five hourly values, from midnight to the next midnight. Values left unset are 0
        // °C.
        float[] celsius = new float[25];
        // 6-9 h: inner -5 and 5, ends before noon: the min; 9-12 h: inner 3 and -3, ends at noon: the max;
        // 12-15 h: only an inner max, 4; 15-18 h: rising, no inner extreme: the middle, 1.5
        celsius[7] = -5; celsius[8] = 5; celsius[10] = 3; celsius[11] = -3; celsius[13] = 4;
        celsius[16] = 1; celsius[17] = 2; celsius[18] = 3;
        ClockViewModel clock = WeatherUtils.createClockViewModel(RuntimeEnvironment.getApplication(),
                midnight.plusHours(6).plusMinutes(40), moscow, model(midnight.getMillis(), celsius));
        assertEquals(Arrays.asList(WeatherUtils.getTemperatureString(-5), WeatherUtils.getTemperatureString(3),
                WeatherUtils.getTemperatureString(4), WeatherUtils.getTemperatureString(1.5f)), clock.getTemperatures());
    }

    /** A model in the app's plain (unzipped) format: one value an hour from start, temperatures in °C, the rest 0. */
    private static WeatherModel model(long start, float[] celsius) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The header is the model's start and its end, one hour per value after the start.
        out.writeLong(start);
        out.writeLong(start + celsius.length * 3_600_000L);
        // Nine series, each with a length and then its entries. Only series 0 carries
        // temperatures; the others hold zeros.
        for (int series = 0; series < 9; series++) {
            // The length is the series size in bytes, 12 per entry for an 8-byte time and a 4-byte
            // float. 25 entries give 300, written as 300 & 127 | 128 = 172 and then 300 >>> 7 = 2.
            for (int length = 12 * celsius.length; ; length >>>= 7) { // a varint, low 7 bits first
                // & binds tighter than |, so the low 7 bits are kept and the continuation bit 128
                // is set on every byte but the last.
                out.write(length < 128 ? length : length & 127 | 128);
                if (length < 128) break;
            }
            for (int i = 0; i < celsius.length; i++) {
                out.writeLong(start + i * 3_600_000L);
                // Temperatures are stored in kelvin, so 273.15 is added to each °C value.
                out.writeFloat(series == 0 ? celsius[i] + 273.15f : 0);
            }
        }
        return new WeatherModel(bytes.toByteArray(), false, false);
    }

    private static void tap(View view, float x) {
        // The same down and up pair as a tap. Afterwards, 200 ms of looper time lets the resulting
        // tab, page or calendar change run.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }
}
