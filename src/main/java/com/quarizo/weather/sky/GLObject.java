package com.quarizo.weather.sky;

import android.content.res.Resources;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * GL object. It adds itself to its registry when constructed; the registry calls init once a GL
 * context is current and release when the objects are dropped.
 */
abstract class GLObject {
    private static final int GL_OUT_OF_MEMORY = 0x0505;

    protected final String name;

    /**
     * @param registry GL object registry.
     * @param name     Name of the object, used in error messages.
     */
    GLObject(final GLObjectRegistry registry, final String name) {
        this.name = name;
        registry.register(this);
    }

    /**
     * Create the GL resources. It is executed on the GL thread with a current context.
     */
    public abstract void init();

    /**
     * Delete the GL resources.
     */
    public abstract void release();

    /**
     * Throw with every pending GL error, prefixed by the object name.
     */
    protected void checkGlError() {
        final String error = getGlError(name);
        if (error != null) {
            throw new RuntimeException(error);
        }
    }

    /**
     * Read all pending GL errors.
     *
     * @param prefix Message prefix.
     * @return The errors as text, or null when none is pending.
     * @throws GLOutOfMemoryException on GL_OUT_OF_MEMORY.
     */
    public static String getGlError(final String prefix) {
        StringBuilder sb = null;
        // Each glGetError call returns and clears one flag, so this drains them all.
        for (int error = GLES20.glGetError(); error != GLES20.GL_NO_ERROR; error = GLES20.glGetError()) {
            if (error == GL_OUT_OF_MEMORY) {
                throw new GLOutOfMemoryException(prefix + ": GL error = 0x0505");
            }
            if (sb == null) {
                sb = new StringBuilder(prefix).append(": GL error =");
            }
            sb.append(" 0x0").append(Integer.toHexString(error));
        }
        return sb == null ? null : sb.toString();
    }

    /**
     * Read a raw resource as text; every line ends with '\n'.
     */
    protected static String readStringFromRawResource(final Resources resources, final int id) throws IOException {
        try (InputStream stream = resources.openRawResource(id)) {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            final StringBuilder sb = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        }
    }
}
