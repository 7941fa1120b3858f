/*
 * Allocates texture storage of the current size, formats and type with no pixel data.
 */
package com.quarizo.weather.sky;

import android.opengl.GLES20;

import com.quarizo.weather.widget.WidgetSizeProbe;

public final class BlankTexture extends Texture
{
    public int internalFormat;
    public int format;
    public int type;

    public BlankTexture(WidgetSizeProbe sizeProbe, String label, int target, TextureParams params)
    {
        super(sizeProbe, label, target, params);
    }

    @Override public final void uploadImage(int target)
    {
        // The constructor sets none of size, internalFormat, format or type, so all four must be
        // assigned before create.
        GLES20.glTexImage2D(target, 0, internalFormat, size.width, size.height, 0, format, type, null);
        checkError();
    }
}
