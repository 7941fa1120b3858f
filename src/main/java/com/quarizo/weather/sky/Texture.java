/*
 * Base for GL textures: it holds the GL name, target, size and sampling parameters, and leaves the
 * pixel upload to subclasses through uploadImage. RenderProgram.draw binds textures by id and
 * target, and reapplies params after any sampler override.
 */
package com.quarizo.weather.sky;

import android.opengl.GLES20;

import com.quarizo.weather.widget.WidgetSizeProbe;

/**
 * Base for a GL texture. create generates a name, binds it, lets the subclass upload, calls
 * params.applyTo, then unbinds.
 */
public abstract class Texture extends GlObject
{
    public static final TextureParams LINEAR_CLAMP = new TextureParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, 1);
    public static final TextureParams LINEAR_REPEAT = new TextureParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_REPEAT, GLES20.GL_REPEAT, 1);
    public static final TextureParams LINEAR_MIPMAP_REPEAT = new TextureParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_REPEAT, GLES20.GL_REPEAT, 8);
    public static final TextureParams NEAREST_CLAMP = new TextureParams(GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, 1);

    public final TextureParams params;
    public final int target;
    public final int unit;

    /**
     * Set by subclasses: BitmapTexture fills it from the decoded image, while BlankTexture expects
     * it from outside.
     */
    public Size2 size;

    /**
     * 0 until create succeeds; release deletes only a non-zero id.
     */
    public int id;

    public Texture(WidgetSizeProbe sizeProbe, String label, int target, TextureParams params)
    {
        super(sizeProbe, label);

        this.target = target;
        this.params = params;
        // The unit is read from the render config once, at construction.
        this.unit = ((RenderConfig) sizeProbe.config).textureUnit;
    }

    @Override public final void create()
    {
        int[] temp = new int[1];

        GLES20.glGenTextures(1, temp, 0); checkError();

        id = temp[0];

        // A zero name means glGenTextures failed, so nothing is bound or uploaded.
        if (id == 0) throw new RuntimeException("Error loading texture " + label);
        else
        {
            GLES20.glBindTexture(target, id); checkError();

            uploadImage(target);

            params.applyTo(this); checkError();

            // Unbinding keeps later texture calls on this unit from changing this texture.
            GLES20.glBindTexture(target, 0); checkError();
        }
    }

    @Override public void release()
    {
        if (id != 0)
        {
            GLES20.glDeleteTextures(1, new int[] { id }, 0); checkError();
        }
    }

    public abstract void uploadImage(int target);
}
