package com.quarizo.weather.sky;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Index buffer object.
 */
class GLIndexBuffer extends GLBuffer {

    /**
     * Unbind index buffer object.
     */
    public static void unbind() {
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    /**
     * Create native index buffer from short array.
     *
     * @param registry GL object registry.
     * @param name     Name of the buffer.
     * @param array    Index array.
     * @return Index buffer object.
     */
    public static GLIndexBuffer createIndexBufferObject(final GLObjectRegistry registry, final String name,
                                                        final short[] array) {
        // Each index takes two bytes, stored in native byte order for GL. For example, 6 indices
        // allocate 12 bytes.
        final ByteBuffer buffer = ByteBuffer.allocateDirect(array.length * BYTES_PER_SHORT)
                .order(ByteOrder.nativeOrder());
        // Writing through the short view leaves the byte buffer's position at 0 and its limit at
        // capacity, so limit() is the full byte size.
        buffer.asShortBuffer().put(array);
        return new GLIndexBuffer(registry, name, buffer, 0, buffer.limit());
    }

    /**
     * Create native index buffer.
     *
     * @param registry GL object registry.
     * @param name     Name of the buffer.
     * @param buffer   The buffer to create index buffer object from.
     * @param offset   Offset in the buffer.
     * @param size     The size of the buffer to be used.
     * @return Index buffer object.
     */
    public static GLIndexBuffer createIndexBufferObject(final GLObjectRegistry registry, final String name,
                                                        final ByteBuffer buffer,
                                                        final int offset, final int size) {
        return new GLIndexBuffer(registry, name, buffer, offset, size);
    }

    private GLIndexBuffer(final GLObjectRegistry registry, final String name, final ByteBuffer buffer,
                          final int offset, final int size) {
        super(registry, name, GLES20.GL_ELEMENT_ARRAY_BUFFER, buffer, offset, size);
    }

    /**
     * Get the number of indices.
     *
     * @return Count of indices in buffer.
     */
    public int getCount() {
        // The size is in bytes and the indices are 16-bit. For example, 12 bytes hold 6 indices.
        return size / BYTES_PER_SHORT;
    }
}
