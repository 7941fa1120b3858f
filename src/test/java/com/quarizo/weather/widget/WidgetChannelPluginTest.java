/*
 * Robolectric creates a small widget with stored size options and launches WidgetActivity for its
 * id. The test then drives the widget-channel handler through the activity's Flutter engine in the
 * order a configuration screen uses it: read the size, render an image, open the wallpaper
 * chooser, then finish. Each reply is caught by a callback that has to run before send returns.
 */
package com.quarizo.weather.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.quarizo.weather.R;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The host registers widget-channel: Dart asks it for a widget's size and image and finishes the configuration. */
@RunWith(RobolectricTestRunner.class)
public class WidgetChannelPluginTest {

    /**
     * Arguments are a map of strings, so the widget id goes over as text.
     */
    private static Object call(DartExecutor messenger, String method, Map<String, String> args) {
        Object[] reply = new Object[1];
        messenger.send("widget-channel", new MethodCall(method, args), r -> reply[0] = r);
        return reply[0];
    }

    @Test
    public void sizeImageAndFinishOfAWidgetBeingConfigured() {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        // The returned id keys everything below: the size options, the activity's intent and the
        // result the activity hands back.
        int id = widgets.createWidget(WidgetSmall.class, R.layout.widget_later_small);
        Bundle options = new Bundle();
        // Only the minimum width and the maximum height are set, and the test expects exactly
        // those back as width and height: 200 and 100 give the "200:100" reply and the 200 by 100
        // bitmap.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 200);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 100);
        manager.updateAppWidgetOptions(id, options);

        Activity activity = Robolectric.buildActivity(WidgetActivity.class,
                new Intent(context, WidgetActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        DartExecutor messenger = ((WidgetActivity) activity).getFlutterEngine().getDartExecutor();

        assertEquals("200:100", call(messenger, "size", Map.of("widgetId", String.valueOf(id))));

        byte[] png = (byte[]) call(messenger, "image", Map.of("info", LaterWidgetTest.info(id, "ONE"),
                "data", LaterWidgetTest.DATA));
        // A PNG starts with these four bytes, so this checks the encoding before the image is
        // decoded.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());

        boolean[] answered = new boolean[1];
        // Only whether the handler answered is recorded, because the reply value isn't checked
        // here; the chooser intent is read from the application's shadow instead.
        messenger.send("widget-channel", new MethodCall("openWallpaperChooser", Map.of()), r -> answered[0] = true);
        assertTrue(answered[0]);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // A configuration activity has to finish with RESULT_OK and the widget id in its result
        // intent for the widget to be kept, which the next three checks cover.
        assertEquals(true, call(messenger, "finish", Map.of()));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }
}
