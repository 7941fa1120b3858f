package com.quarizo.weather.nw.wallpaper;

import android.service.wallpaper.WallpaperService;

import java.util.LinkedHashSet;

public final class SkyWallpaperService extends WallpaperService {
    public final LinkedHashSet engines = new LinkedHashSet();

    @Override
    public final WallpaperService.Engine onCreateEngine() {
        // Every engine request from the system gets a new WeatherWallpaperEngine.
        return new WeatherWallpaperEngine(this);
    }

    /**
     * The engines' base: WallpaperService.Engine is an inner class, and a Kotlin class outside the
     * service cannot call its constructor on the service; Java can.
     */
    public static class BaseEngine extends WallpaperService.Engine {
        public BaseEngine(WallpaperService service) {
            service.super();
        }
    }
}
