/*
 * A Flutter platform view that shows the renderer's TextureView. dispose calls b(null) on the
 * channel and then sends message 9 to the renderer thread's handler.
 */
package com.quarizo.weather.sky;

import android.os.Handler;
import android.view.TextureView;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

public final class SkyPlatformView implements PlatformView {
    public TextureView textureView;
    public SkyWallpaperController renderer;
    public io.flutter.plugin.common.r channel;

    @Override
    public final void dispose() {
        this.channel.b(null);
        Handler handler = this.renderer.thread.getHandler();
        // Sending through that handler means the message is handled on the renderer thread, after
        // anything already queued there.
        handler.sendMessage(handler.obtainMessage(9));
    }

    @Override
    public final View getView() {
        return this.textureView;
    }
}
