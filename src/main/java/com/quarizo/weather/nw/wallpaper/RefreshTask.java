/*
 * A timer task whose every run asks its engine to refresh the weather; it holds no other state.
 */
package com.quarizo.weather.nw.wallpaper;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {
    public final WeatherWallpaperEngine engine;

    public RefreshTask(WeatherWallpaperEngine weatherWallpaperEngine) {
        super();
        this.engine = weatherWallpaperEngine;
    }

    @Override
    public final void run() {
        engine.updateWeather();
    }
}
