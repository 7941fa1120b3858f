/*
 * Runs the live wallpaper service under Robolectric with a London forecast that is still valid for
 * an hour, and with wallpaper preferences written the way the Dart side stores them. setUp marks
 * the engine as attached, creates it and takes the render thread from its controller. The tests
 * then read the thread's fields, send command broadcasts, and drive visibility and destroy calls.
 * tearDown destroys the engine only while the render thread is alive, since one test ends it
 * itself. A last test checks that disposing the Flutter sky view stops its own controller.
 */
package com.quarizo.weather.nw.wallpaper;

import static com.quarizo.weather.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;

import com.quarizo.weather.model.City;
import com.quarizo.weather.model.FloatPair;
import com.quarizo.weather.model.Weather;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.WeatherRepository;
import com.quarizo.weather.sky.SkyPlatformView;
import com.quarizo.weather.sky.SkyPlatformViewFactory;
import com.quarizo.weather.sky.SkyRenderThread;
import com.quarizo.weather.sky.SkyWallpaperController;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import weatherserver.Climate;
import weatherserver.WeatherServer;

/**
 * The live wallpaper's own logic (GL draws nothing here): the city and protection from wallpaper_info, the weather
 * at the city's time from its cached model, the speed commands, start and stop.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private static final int LONDON = 2643743;
    private static final long DELTA = 2 * Climate.HOUR;

    private WeatherServer server;
    private Application app;
    private City city;
    private byte[] model;
    private SkyWallpaperService service;
    private WeatherWallpaperEngine engine;
    private SkyRenderThread renderer;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start(0);
        app = RuntimeEnvironment.getApplication();
        weatherserver.Cities.City london = server.cities().get(LONDON);
        // Built from the server's own record, so it can be compared with the city the renderer
        // reports.
        city = new City(LONDON, london.name, london.path, london.latitude, london.longitude, london.altitude,
                london.timezone, london.hash);
        long now = System.currentTimeMillis();
        long start = now / Climate.HOUR * Climate.HOUR - Climate.DAY;
        // Hourly samples from a day back to three days on, valid until an hour from now; the same
        // bytes are decoded again later for the expected weather.
        model = Climate.model(london, start, Climate.HOUR, start + 3 * Climate.DAY, now + Climate.HOUR);
        Files.write(new File(app.getFilesDir(), "m_" + LONDON).toPath(), model);
        // What the Dart side stores
        WeatherRepository repository = WeatherRepository.INSTANCE;
        // The second argument, true, is the protection flag that the first test expects on the
        // renderer.
        repository.prefs.edit()
                .putString("wallpaper_info", repository.json.encodeToString(WallpaperInfo.Companion.serializer(),
                        new WallpaperInfo(city, true)))
                .putLong("server_time_delta", DELTA)
                .commit();

        service = Robolectric.setupService(SkyWallpaperService.class);
        engine = (WeatherWallpaperEngine) service.onCreateEngine();
        attachLive(engine);
        engine.onCreate(engine.getSurfaceHolder());
        // The render thread is taken once here, so tests that destroy the engine keep a reference
        // and can watch it end.
        renderer = controller().renderer;
    }

    @After
    public void tearDown() {
        server.stop();
        // hiddenWallpaperStopsAndDestroyedOneEnds has already destroyed the engine, so a second
        // onDestroy is skipped.
        if (renderer.isAlive()) {
            engine.onDestroy();
        }
    }

    /** The system attaches an engine (not a preview) before onCreate; only that state is set here. */
    private static void attachLive(WallpaperService.Engine engine) throws Exception {
        // Unsafe.allocateInstance creates the wrapper without running any constructor, leaving all
        // its fields at their defaults.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Class<?> wrapper = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
        Object attached = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, wrapper);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", attached);
    }

    private SkyWallpaperController controller() {
        // Reads the engine's private field by name, so renaming that field breaks these tests.
        return ReflectionHelpers.getField(engine, "controller");
    }

    private List<String> widgetBroadcasts() {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getData() != null)
                .map(i -> i.getData().toString()).collect(Collectors.toList());
    }

    private void command(String command) {
        app.sendBroadcast(new Intent("wallpaper").putExtra("command", command));
        // Idling the main looper runs the receiver before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void redraw() {
        engine.onSurfaceRedrawNeeded(engine.getSurfaceHolder());
    }

    @Test
    public void wallpaperShowsTheCitysWeatherAtItsTime() {
        long now = System.currentTimeMillis();
        // The weather is set on the render thread, so the test waits for it.
        waitUntil(() -> renderer.weather != null);

        assertTrue(renderer.protection);
        // The server's time: the clock plus the stored delta
        long time = renderer.timeMillis;
        // Within 5 s of the clock read at the start plus the two-hour delta.
        assertTrue(Math.abs(time - (now + DELTA)) < 5000);
        // The expected values come from decoding the cached bytes at the renderer's own time.
        WeatherModel expected = new WeatherModel(model);
        FloatPair wind = expected.getWindSpeedAndDirection(time);
        Weather weather = renderer.weather;
        assertEquals(wind.getFirst(), weather.getSpeed(), 1e-4);
        assertEquals(wind.getSecond(), weather.getDirection(), 1e-3);
        // At least 30 under an event
        assertEquals(expected.getCloudiness(time), weather.getCloudiness(), 1e-4);
        assertEquals(expected.getEvent(time).name(), weather.getEvent().name());

        // The render thread took the city and, at a redraw, the time
        redraw();
        assertEquals(city, renderer.getCity());
        assertEquals(time, renderer.getShownTime());
        assertTrue(service.engines.contains(engine));
        // Exactly one widget message so far: the create sent when the engine started.
        assertEquals(List.of("widget://wallpaper?create"), widgetBroadcasts());
    }

    @Test
    public void speedCommandsChangeHowFastTheSkysTimeRuns() throws InterruptedException {
        command("increase_speed");
        command("increase_speed");
        // From a start of 1, each increase doubles the speed and each decrease halves it: 1, 2, 4,
        // then 2; an unknown command leaves it unchanged.
        assertEquals(4, renderer.speed, 0);
        command("decrease_speed");
        command("unknown");
        assertEquals(2, renderer.speed, 0);
        for (int i = 0; i < 4; i++) command("decrease_speed");
        // Four halvings from 2 end at MIN_SPEED, and twenty doublings end at MAX_SPEED, so both
        // ends are bounds.
        assertEquals(SkyWallpaperController.MIN_SPEED, renderer.speed, 0);
        for (int i = 0; i < 20; i++) command("increase_speed");
        assertEquals(SkyWallpaperController.MAX_SPEED, renderer.speed, 0);

        waitUntil(() -> renderer.weather != null);
        redraw();
        long shown = renderer.getShownTime();
        // The sleep lasts at least 50 ms, so the lower bound on the sky's advance holds however
        // late the second redraw comes.
        Thread.sleep(50);
        redraw();
        // 50 ms at 4096 times the speed: over 3 minutes
        assertTrue(renderer.getShownTime() - shown >= 50 * 4096 - 1);
    }

    @Test
    public void hiddenWallpaperStopsAndDestroyedOneEnds() {
        SkyWallpaperController controller = controller();
        // The controller runs once the engine is created and visible; hiding it clears the flag
        // and showing it sets the flag again.
        assertTrue(controller.running.get());
        engine.onVisibilityChanged(false);
        assertFalse(controller.running.get());
        engine.onVisibilityChanged(true);
        assertTrue(controller.running.get());

        engine.onDestroy();
        assertFalse(controller.running.get());
        waitUntil(() -> !renderer.isAlive());
        // Destroy also removes the engine from the service's list and sends the destroy message
        // after the create one.
        assertFalse(service.engines.contains(engine));
        assertEquals(List.of("widget://wallpaper?create", "widget://wallpaper?destroy"), widgetBroadcasts());
        // The commands no longer reach it
        command("increase_speed");
        // Still 1, the starting speed, because the destroyed engine's receiver no longer gets
        // commands.
        assertEquals(1, renderer.speed, 0);
    }

    @Test
    public void disposedSkyViewStopsItsController() {
        // Creates the sky view through its Flutter factory with view id 1 and no creation
        // arguments; its controller registers itself as a sensor listener.
        SkyPlatformView view = (SkyPlatformView) new SkyPlatformViewFactory(new DartExecutor()).create(app, 1, null);
        SkyWallpaperController controller = view.renderer;
        assertTrue(shadowOf(controller.sensorManager).hasListener(controller));

        view.dispose();
        // Disposing ends the controller's thread, clears running and unregisters the sensor
        // listener.
        waitUntil(() -> !controller.thread.isAlive());
        assertFalse(controller.running.get());
        assertFalse(shadowOf(controller.sensorManager).hasListener(controller));
    }
}
