/*
 * Opens the app's activity with a splash screen. When the Flutter engine is configured, it adds
 * the app's two plugins and registers the sky platform view factory, handing that factory the
 * engine's Dart executor.
 */
package com.quarizo.weather;

import android.os.Bundle;

import androidx.core.splashscreen.SplashScreen;

import com.quarizo.platform_plugin.PlatformPlugin;
import com.quarizo.weather.sky.SkyPlatformViewFactory;
import com.quarizo.weather.widget.WidgetChannelPlugin;

import io.flutter.embedding.android.c;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends c {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The splash screen library picks its implementation by API level itself.
        SplashScreen.installSplashScreen(this);

        // The splash screen is installed before the superclass's onCreate runs, the order the
        // splash screen library asks for.
        super.onCreate(savedInstanceState);
    }

    /** The app's own plugins, which no generated registrant covers. */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new PlatformPlugin());
        flutterEngine.getPlugins().add(new WidgetChannelPlugin());
        // Platform views requested under VIEW_TYPE are built by this factory.
        flutterEngine.getPlatformViewsController().getRegistry().registerViewFactory(SkyPlatformViewFactory.VIEW_TYPE,
                new SkyPlatformViewFactory(flutterEngine.getDartExecutor()));
    }
}
