package com.quarizo.weather.sky;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.r;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/**
 * Makes the SkyPlatformView that Dart shows as the view type VIEW_TYPE: a TextureView whose
 * SurfaceTexture the sky draws on, and its channel "sky/<view id>". The Dart side's calls on that
 * channel are named nowhere in this code, so no handler answers there until the view is disposed.
 */
public final class SkyPlatformViewFactory extends PlatformViewFactory {
    public static final String VIEW_TYPE = "sky";

    private final BinaryMessenger messenger;

    public SkyPlatformViewFactory(BinaryMessenger messenger) {
        super(null);
        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        SkyPlatformView view = new SkyPlatformView();
        view.renderer = new SkyWallpaperController(context, true);
        view.channel = new r(messenger, "sky/" + viewId);
        view.textureView = new TextureView(context);
        view.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                view.renderer.surfaceSize(width, height);
                view.renderer.surfaceAvailable(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                view.renderer.surfaceSize(width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                view.renderer.surfaceGone();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        view.renderer.start();
        return view;
    }
}
