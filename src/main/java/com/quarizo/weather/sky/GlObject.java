/*
 * Base of every GL resource here. Each object adds itself to the probe's objects list when
 * constructed, and subclasses implement create and release for their GL names. getGlError drains
 * the GL error queue into one message, checkError turns that message into an exception, and
 * readRawResource loads text such as shader source from a raw resource.
 */
package com.quarizo.weather.sky;

import android.content.res.Resources;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.quarizo.weather.widget.WidgetSizeProbe;

public abstract class GlObject {
    public final String label;

    public GlObject(WidgetSizeProbe widgetSizeProbe, String str) {
        this.label = str;
        widgetSizeProbe.objects.add(this);
    }

    public static String getGlError(String str) {
        StringBuilder sb = null;
        // glGetError returns one code per call and zero once the queue is empty, so the loop
        // drains every pending error.
        for (int glGetError = GLES20.glGetError(); glGetError != 0; glGetError = GLES20.glGetError()) {
            if (glGetError == GLES20.GL_OUT_OF_MEMORY) {
                // It throws at once, dropping any codes collected so far.
                throw new GlException(str + ": GL error =0x0505");
            }
            // The builder is made only on the first error, so an empty queue returns null, which
            // checkError treats as success.
            if (sb == null) {
                sb = new StringBuilder(str + ": GL error =");
            }
            // Each code prints after "0x0", so 0x500 shows as 0x0500.
            sb.append(" 0x0");
            sb.append(Integer.toHexString(glGetError));
        }
        if (sb == null) {
            return null;
        }
        return sb.toString();
    }

    public static String readRawResource(Resources resources, int i) throws IOException {
        try (InputStream openRawResource = resources.openRawResource(i)) {
            InputStreamReader inputStreamReader = new InputStreamReader(openRawResource);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return sb.toString();
                }
                // readLine strips line endings, so each line gets '\n' back and any non-empty
                // result ends with one.
                sb.append(readLine);
                sb.append('\n');
            }
        }
    }

    public final void checkError() {
        String glError = getGlError(this.label);
        if (glError != null) {
            throw new RuntimeException(glError);
        }
    }

    public abstract void create();

    public abstract void release();
}
