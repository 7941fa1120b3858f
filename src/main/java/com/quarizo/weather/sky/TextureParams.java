package com.quarizo.weather.sky;

import android.opengl.GLES20;

/**
 * The later sky's texture parameters: filters, wraps and an anisotropy, set on a bound texture by
 * applyTo.
 */
public final class TextureParams {
    public final int magFilter;
    public final int minFilter;
    public final int wrapS;
    public final int wrapT;
    /** Kept as given: there is no device maximum to clamp it to here, so it is not set. */
    public final int anisotropy;

    public TextureParams(int magFilter, int minFilter, int wrapS, int wrapT, int anisotropy) {
        this.magFilter = magFilter;
        this.minFilter = minFilter;
        this.wrapS = wrapS;
        this.wrapT = wrapT;
        this.anisotropy = anisotropy;
    }

    /**
     * The texture must be bound to its target on the active unit.
     */
    public void applyTo(Texture texture) {
        int target = texture.target;
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, wrapS);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, wrapT);
        // A mipmap filter needs the levels.
        if (minFilter == GLES20.GL_LINEAR_MIPMAP_LINEAR
                || minFilter == GLES20.GL_LINEAR_MIPMAP_NEAREST
                || minFilter == GLES20.GL_NEAREST_MIPMAP_LINEAR
                || minFilter == GLES20.GL_NEAREST_MIPMAP_NEAREST) {
            GLES20.glGenerateMipmap(target);
        }
    }
}
