/*
 * Returns the shared WallpaperInfoSerializer instance, typed as a raw KSerializer.
 */
package com.quarizo.weather.nw.wallpaper;

import kotlinx.serialization.KSerializer;

public final class SkyWallpaperSerializers {
    public final KSerializer serializer() {
        return WallpaperInfoSerializer.INSTANCE;
    }
}
