/*
 * Allocates a GL renderbuffer with a fixed internal format and size when init runs, and deletes it
 * on release.
 */
package com.quarizo.weather.sky;

import android.opengl.GLES20;

/**
 * Render buffer.
 */
class GLRenderBuffer extends GLObject {

    private final Size size;
    private final int internalformat;
    private int renderbuffer;

    /**
     * @param registry       GL object registry.
     * @param name           Name of the render buffer.
     * @param internalformat Internal format of render buffer.
     * @param size           Size of the render buffer.
     */
    GLRenderBuffer(final GLObjectRegistry registry, final String name, final int internalformat, final Size size) {
        super(registry, name);
        this.size = size;
        this.internalformat = internalformat;
    }

    public int getRenderbuffer() {
        return renderbuffer;
    }

    @Override
    public void init() {
        final int[] buffer = new int[1];
        GLES20.glGenRenderbuffers(1, buffer, 0);
        checkGlError();
        renderbuffer = buffer[0];
        // Zero is never a valid renderbuffer name, so it signals that generation failed.
        if (renderbuffer == 0) {
            throw new RuntimeException("Error creating renderbuffer " + name);
        }

        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbuffer);
        checkGlError();
        // Storage is sized from the Size given at construction; nothing here resizes it later.
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, internalformat, size.getWidth(), size.getHeight());
        checkGlError();
        // Unbinding restores the default binding so later renderbuffer calls elsewhere cannot
        // change this storage.
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
        checkGlError();
    }

    @Override
    public void release() {
        // Skips deletion when init never produced a name.
        if (renderbuffer != 0) {
            GLES20.glDeleteRenderbuffers(1, new int[]{renderbuffer}, 0);
            checkGlError();
        }
    }
}
