/*
 * Decodes drawable images into Bitmaps and uploads them as one GL texture, either a single 2D
 * image or the six faces of a cube map. The constructor that runs sets mode. In uploadImage and
 * release, mode decides whether bitmap holds one Bitmap or an array of six. Texture.create binds
 * the texture and then calls uploadImage, which hands the pixels to GL and recycles each Bitmap
 * right after, whether or not the upload succeeds.
 */
package com.quarizo.weather.sky;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.quarizo.weather.widget.WidgetSizeProbe;

public final class BitmapTexture extends Texture
{
    /**
     * A Bitmap when mode is 1 and a Bitmap[6] when mode is 0; every access casts it by mode.
     */
    public final Object bitmap;

    public final int mode;

    public BitmapTexture(WidgetSizeProbe sizeProbe, String label, TextureParams params, Resources resources, int resId)
    {
        super(sizeProbe, label, GLES20.GL_TEXTURE_2D, params);

        mode = 1;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps the decoded size equal to the image's pixel size instead of scaling it for screen
        // density.
        options.inScaled = false;

        this.bitmap = BitmapFactory.decodeResource(resources, resId, options);
        size = new Size2(((Bitmap) this.bitmap).getWidth(), ((Bitmap) this.bitmap).getHeight());
    }

    public BitmapTexture(WidgetSizeProbe sizeProbe, Resources resources, int[] envResIds)
    {
        super(sizeProbe, "env", GLES20.GL_TEXTURE_CUBE_MAP, LINEAR_REPEAT);

        mode = 0;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;

        this.bitmap = new Bitmap[6];

        // envResIds needs at least six entries, in the order the cube face targets run from
        // POSITIVE_X.
        for (int i = 0; i < 6; i++)
        {
            ((Bitmap[])this.bitmap)[i] = BitmapFactory.decodeResource(resources, envResIds[i], options);
        }

        // The texture size comes from face 0 alone.
        size = new Size2(((Bitmap[])this.bitmap)[0].getWidth(), ((Bitmap[])this.bitmap)[0].getHeight());
    }

    @Override public final void release()
    {
        switch (mode)
        {
            case 0:
                for (int i = 0; i < 6; i++) ((Bitmap[])bitmap)[i].recycle();
                break;
            default:
                ((Bitmap)bitmap).recycle();
                break;
        }
        super.release();
    }

    @Override public final void uploadImage(int target)
    {
        switch (mode)
        {
            case 0:
                for (int i = 0; i < 6; i++)
                {
                    // The cube map itself is bound, but texImage2D needs a face target; POSITIVE_X
                    // + i walks +X, -X, +Y, -Y, +Z, -Z.
                    target = GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X + i;

                    try
                    {
                        GLUtils.texImage2D(target, 0, ((Bitmap[])bitmap)[i], 0);
                        checkError();
                    }
                    finally { ((Bitmap[])bitmap)[i].recycle(); }
                }
                break;
            default:
                try
                {
                    GLUtils.texImage2D(target, 0, ((Bitmap) bitmap), 0);
                    checkError();
                }
                finally { ((Bitmap) bitmap).recycle(); }
                break;
        }
    }
}
