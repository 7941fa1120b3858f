/*
 * A function that ignores its argument and, while the renderer's running flag is set, asks its
 * scheduler for another frame; it always returns null.
 */
package com.quarizo.weather.sky;

import java.util.function.Function;

public final class FrameLoopStopper implements Function {
    public final SkyWallpaperController renderer;

    public FrameLoopStopper(SkyWallpaperController skyWallpaperController) {
        this.renderer = skyWallpaperController;
    }

    @Override
    public final Object apply(Object obj) {
        if (this.renderer.running.get()) {
            this.renderer.scheduler.scheduleFrame();
        }
        return null;
    }
}
