/*
 * Drives the renderer from display vsync. scheduleFrame posts this object as a one-shot frame
 * callback, doFrame passes the frame time in nanoseconds to drawFrame, and cancelFrame removes a
 * pending post.
 */
package com.quarizo.weather.sky;

import android.view.Choreographer;

public final class ChoreographerScheduler implements FrameScheduler, Choreographer.FrameCallback {
    public final SkyWallpaperController renderer;

    public ChoreographerScheduler(SkyWallpaperController skyWallpaperController) {
        this.renderer = skyWallpaperController;
    }

    @Override
    public final void doFrame(long j) {
        this.renderer.drawFrame(j);
    }

    @Override
    public final void scheduleFrame() {
        // Choreographer.getInstance is per thread, so scheduling and cancelling must run on the
        // same looper thread.
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public final void cancelFrame() {
        Choreographer.getInstance().removeFrameCallback(this);
    }
}
