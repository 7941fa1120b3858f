/*
 * A GL array buffer whose attributes share one stride, so they can be interleaved; it enables and
 * points those attributes for a draw.
 */
package com.quarizo.weather.sky;

import android.opengl.GLES20;

import com.quarizo.weather.widget.WidgetSizeProbe;

import java.nio.ByteBuffer;
import java.util.List;

public final class VertexBuffer extends BufferObject
{
    public final int stride;

    /**
     * A raw List of VertexAttribute, cast at each use.
     */
    public final List attributes;

    public VertexBuffer(WidgetSizeProbe sizeProbe, String label, ByteBuffer buffer, int dataType, int size, List attributes, int stride)
    {
        super(sizeProbe, label, GLES20.GL_ARRAY_BUFFER, buffer, dataType, size);

        this.attributes = attributes;
        this.stride = stride;
    }

    public final void enableAttributes()
    {
        for (VertexAttribute attribute : (List<VertexAttribute>) attributes)
        {
            GLES20.glEnableVertexAttribArray(attribute.location);
            // The offset refers to the buffer bound to GL_ARRAY_BUFFER, so this buffer must be
            // bound first, as RenderProgram.draw does.
            GLES20.glVertexAttribPointer(attribute.location, attribute.size, attribute.type, attribute.normalized, stride, attribute.offset);
        }
    }
}
