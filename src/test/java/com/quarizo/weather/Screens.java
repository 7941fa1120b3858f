/*
 * Test helpers for the app's screens under Robolectric. The server helpers start a local weather
 * server and publish its address in a system property before the app's services are set up, then
 * clear it on stop. waitUntil drives the main looper while polling a condition, and the text
 * helpers walk the visible view tree of an activity to list what it shows.
 */
package com.quarizo.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarizo.weather.repository.ServiceProvider;

import java.io.IOException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import weatherserver.WeatherServer;

/** Running the app's screens under Robolectric: waiting for its background work, reading what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Starts the stand-in server on a free port of this machine and points the app's services at it. */
    public static WeatherServer startServer() throws IOException {
        // Port 0 lets the system choose a free port; baseUrl then reports the one chosen.
        WeatherServer server = WeatherServer.start(0);
        System.setProperty("weather.server", server.baseUrl());
        // Called after the property is set so the services are created with this server's address.
        ServiceProvider.init(RuntimeEnvironment.getApplication());
        return server;
    }

    public static void stopServer(WeatherServer server) {
        server.stop();
        // Cleared so a later test does not reach a stopped server.
        System.clearProperty("weather.server");
    }

    /** The intent of the next activity that this one starts, waiting for the app's background work. */
    public static Intent waitForStart(Activity activity) {
        // A one-element array lets the lambda store what it found, since a lambda may capture only
        // effectively final locals.
        Intent[] next = new Intent[1];
        // Robolectric's getNextStartedActivity removes the intent it returns, so it is kept here
        // rather than asked for again.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void waitUntil(BooleanSupplier condition) {
        // Gives up after ten seconds; each round runs queued main-looper work, checks the
        // condition, then sleeps 20 ms so background threads can post their results.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    public static List<String> print(String title, Activity activity) {
        // Pending main-thread work runs first so the texts reflect the latest state.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = visibleTexts(activity);
        System.out.println("== " + title + ": " + String.join(" | ", texts));
        return texts;
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown checks the view and every ancestor, so a hidden view and its whole subtree are
        // skipped.
        if (!view.isShown()) return;
        // Empty texts are left out and the rest are trimmed, collected in depth-first view order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
