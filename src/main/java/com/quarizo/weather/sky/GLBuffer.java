package com.quarizo.weather.sky;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * GL buffer object filled once from size bytes of data, starting at offset.
 */
abstract class GLBuffer extends GLObject {
    static final int BYTES_PER_SHORT = 2;

    private final int target;
    private final ByteBuffer data;
    private final int offset;
    /**
     * Size of the data in bytes.
     */
    protected final int size;
    private int buffer;

    /**
     * @param registry GL object registry.
     * @param name     Name of the buffer.
     * @param target   Buffer target, GL_ARRAY_BUFFER or GL_ELEMENT_ARRAY_BUFFER.
     * @param data     The data.
     * @param offset   Offset in data.
     * @param size     Size in bytes.
     */
    GLBuffer(final GLObjectRegistry registry, final String name, final int target, final ByteBuffer data,
             final int offset, final int size) {
        super(registry, name);
        this.target = target;
        this.data = data;
        this.offset = offset;
        this.size = size;
    }

    /**
     * Bind this buffer to its target.
     */
    public void bind() {
        GLES20.glBindBuffer(target, buffer);
    }

    @Override
    public void init() {
        final int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        checkGlError();
        buffer = buffers[0];
        if (buffer == 0) {
            throw new RuntimeException("Error creating buffer " + name);
        }
        GLES20.glBindBuffer(target, buffer);
        checkGlError();
        data.position(offset);
        GLES20.glBufferData(target, size, data, GLES20.GL_STATIC_DRAW);
        checkGlError();
        GLES20.glBindBuffer(target, 0);
        checkGlError();
    }

    @Override
    public void release() {
        if (buffer != 0) {
            GLES20.glDeleteBuffers(1, new int[]{buffer}, 0);
            checkGlError();
        }
    }
}
