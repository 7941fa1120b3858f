/*
 * Keeps interleaved vertex data in a GL array buffer along with the layout of its attributes, and
 * sets up the attribute pointers for drawing. Buffers come either from caller-supplied bytes with
 * explicit Attribute offsets or from GLVertexBufferBuilder, which takes one float array per
 * attribute and interleaves them vertex by vertex. bindAttribLocation gives a program each
 * attribute's name and index; for each draw the owner binds the buffer, calls enableAttributes,
 * draws, and then calls disableAttributes.
 */
package com.quarizo.weather.sky;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class GLVertexBuffer extends GLBuffer
{
    private final List<Attribute> attributes;

    /**
     * Bytes per vertex, which is also the stride passed to glVertexAttribPointer.
     */
    private int stride;

    public static GLVertexBuffer createVertexBuffer(
        final GLObjectRegistry registry, final String name,
        final ByteBuffer data, final int position, final int limit,
        final int stride, final Attribute... attributes)
    {
        // Arrays.asList keeps the varargs array as its backing store rather than copying it.
        return new GLVertexBuffer(registry, name, data, position, limit,
            Arrays.asList(attributes), stride);
    }

    private GLVertexBuffer(final GLObjectRegistry registry, final String name,
        final ByteBuffer data, final int position, final int limit,
        final List<Attribute> attributes, final int stride)
    {
        super(registry, name, GLES20.GL_ARRAY_BUFFER, data, position, limit);
        this.attributes = attributes;
        this.stride = stride;
    }

    public int getCount()
    {
        // Divides size by the stride, so a 64-byte buffer with a 16-byte stride reports 4.
        return size / stride;
    }

    public static void unbind()
    {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void bindAttribLocation(final int program)
    {
        for (final Attribute attr : attributes)
        {
            GLES20.glBindAttribLocation(program, attr.index, attr.name);
            checkGlError();
        }
    }

    /**
     * The buffer must be bound to GL_ARRAY_BUFFER first, since each pointer's offset is taken
     * relative to the buffer bound when this runs.
     */
    public void enableAttributes()
    {
        for (final Attribute attr : attributes)
        {
            GLES20.glEnableVertexAttribArray(attr.index);
            GLES20.glVertexAttribPointer(attr.index, attr.size, attr.type,
                attr.normalized, stride, attr.offset);
        }
    }

    public void disableAttributes()
    {
        for (final Attribute attr : attributes)
        {
            GLES20.glDisableVertexAttribArray(attr.index);
        }
    }

    static class GLVertexBufferBuilder
    {
        private final List<Attribute> attributes;

        private final List<AttributeData> datas;

        private final int vertexNumber;

        /**
         * Running byte offset of the next attribute within a vertex; after the last add it equals
         * the stride.
         */
        private int offset;

        GLVertexBufferBuilder(final int vertexNumber)
        {
            this.vertexNumber = vertexNumber;
            attributes = new ArrayList<>();
            datas = new ArrayList<>();
        }

        public void addVertexAttribArray(final String name, final int index,
            final float[] floats)
        {
            // Components per vertex come from dividing by the vertex count; e.g. 8 floats over 4
            // vertices give 2, so the next attribute starts 8 bytes later. If the length is not
            // divisible by vertexNumber, the leftover floats are never written.
            final int size = floats.length / vertexNumber;
            datas.add(new FloatData(size, floats));
            attributes
                .add(new Attribute(name, index, size, GLES20.GL_FLOAT, false, offset));
            offset += size * 4;
        }

        public GLVertexBuffer build(final GLObjectRegistry registry,
            final String name)
        {
            // Capacity is vertexNumber times the stride; e.g. the quad with two 2-float attributes
            // allocates 4 * 16 = 64 bytes, in the native byte order that GL reads.
            final ByteBuffer buffer = ByteBuffer
                .allocateDirect(vertexNumber * offset)
                .order(ByteOrder.nativeOrder());
            // The loop runs vertex by vertex, and each FloatData's position advances as it writes,
            // so vertex i receives the i-th group of every attribute: x0 y0 u0 v0 x1 y1 and so on.
            for (int i = 0; i < vertexNumber; ++i)
            {
                for (final AttributeData data : datas)
                {
                    data.write(buffer);
                }
            }
            // Passes position 0 and the full limit because the writes above left the buffer's own
            // position at its end.
            return new GLVertexBuffer(registry, name, buffer, 0,
                buffer.limit(), attributes, offset);
        }
    }

    static class Attribute
    {
        private String name;

        private int index;

        private int size;

        private int type;

        private boolean normalized;

        private int offset;

        public Attribute(final String name, final int index, final int size,
            final int type, final boolean normalized, final int offset)
        {
            this.name = name;
            this.index = index;
            this.size = size;
            this.type = type;
            this.normalized = normalized;
            this.offset = offset;
        }
    }

    private abstract static class AttributeData
    {
        protected int size;

        AttributeData(final int size)
        {
            this.size = size;
        }

        abstract void write(ByteBuffer buffer);
    }

    private static class FloatData extends AttributeData
    {
        private final FloatBuffer buffer;

        FloatData(final int size, final float[] floats)
        {
            super(size);
            buffer = FloatBuffer.wrap(floats);
        }

        @Override
        void write(final ByteBuffer buffer)
        {
            for (int i = 0; i < size; ++i)
            {
                buffer.putFloat(this.buffer.get());
            }
        }
    }
}
