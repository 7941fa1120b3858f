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
}
