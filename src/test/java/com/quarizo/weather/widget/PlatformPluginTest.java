/*
 * Robolectric starts the host activity, and each check sends a method call on platform_plugin
 * through that activity's Flutter engine and reads the reply. Between calls the test changes the
 * JVM default locale to see the unit and first-day answers follow it. The default locale is shared
 * by the whole process, so tearDown puts back the value saved before the test ran.
 */
package com.quarizo.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quarizo.weather.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host activity registers platform_plugin, which answers Dart's getPlatformInfo. */
@RunWith(RobolectricTestRunner.class)
public class PlatformPluginTest {

    /**
     * Captured when the test instance is made, before the test changes it, so tearDown can restore
     * it for later tests.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private static Object call(DartExecutor messenger, String method) {
        Object[] reply = new Object[1];
        // The reply is read as soon as send returns, so the handler has to answer on this thread
        // before then; otherwise reply[0] stays null.
        messenger.send("platform_plugin", new MethodCall(method, null), r -> reply[0] = r);
        return reply[0];
    }

    @Test
    public void platformInfoGivesTheLocaleUnitsAndFirstDay() {
        DartExecutor messenger = Robolectric.setupActivity(MainActivity.class).getFlutterEngine().getDartExecutor();

        Map<?, ?> info = (Map<?, ?>) call(messenger, "getPlatformInfo");
        // These first answers rely on Robolectric's default locale being en_US.
        assertEquals("en_US", info.get("locale"));
        assertEquals("fahrenhe", info.get("temperatureUnit"));
        assertEquals("sun", info.get("firstDayOfWeek"));

        Locale.setDefault(Locale.GERMANY);
        info = (Map<?, ?>) call(messenger, "getPlatformInfo");
        assertEquals("celsius", info.get("temperatureUnit"));
        assertEquals("mon", info.get("firstDayOfWeek"));

        // The locale's own unit and first-day extensions win
        Locale.setDefault(Locale.forLanguageTag("en-US-u-fw-mon-mu-celsius"));
        info = (Map<?, ?>) call(messenger, "getPlatformInfo");
        assertEquals("celsius", info.get("temperatureUnit"));
        assertEquals("mon", info.get("firstDayOfWeek"));

        // A method the plugin doesn't handle gets a null reply.
        assertNull(call(messenger, "unknown"));
    }
}
