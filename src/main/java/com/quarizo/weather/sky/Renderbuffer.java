/*
 * Creates a GL renderbuffer of a fixed size with RGBA4 colour storage, and deletes it on release.
 */
package com.quarizo.weather.sky;

import android.opengl.GLES20;

import com.quarizo.weather.widget.WidgetSizeProbe;

public final class Renderbuffer extends GlObject
{
    public final Size2 size;
    public final int format;

    public int renderbuffer;

    public Renderbuffer(WidgetSizeProbe sizeProbe, String label, Size2 size)
    {
        super(sizeProbe, label);

        this.size = size;
        format = GLES20.GL_RGBA4;
    }

    @Override public final void create()
    {
        int[] temp = new int[1];

        GLES20.glGenRenderbuffers(1, temp, 0); checkError();

        renderbuffer = temp[0];

        // GL name 0 means generation failed, so no storage is allocated.
        if (renderbuffer == 0) throw new RuntimeException("Error creating renderbuffer " + label);
        else
        {
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbuffer); checkError();
            // Storage can only be allocated while the renderbuffer is bound; it is unbound right
            // after so that later renderbuffer calls leave it alone.
            GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, format, size.width, size.height); checkError();
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0); checkError();
        }
    }

    @Override public final void release()
    {
        // Skips deletion when create never produced a name.
        if (renderbuffer != 0)
        {
            GLES20.glDeleteRenderbuffers(1, new int[] { renderbuffer }, 0);
            checkError();
        }
    }
}
