package com.quarizo.weather.sky;

import android.opengl.GLES20;

import com.quarizo.weather.widget.WidgetSizeProbe;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * The later sky's vertex buffer builder: float attributes of vertexCount vertices, interleaved by
 * build into one VertexBuffer. kind is the merged class's selector (every
 * caller passes 7).
 */
public final class VertexBufferBuilder {
    public final int vertexCount;
    public final int kind;
    private final List<VertexAttribute> attributes = new ArrayList<>();
    private final List<FloatBufferData> data = new ArrayList<>();
    private int stride;

    public VertexBufferBuilder(int vertexCount, int kind) {
        this.vertexCount = vertexCount;
        this.kind = kind;
    }

    /**
     * An attribute of floats.length / vertexCount floats per vertex at the given location.
     */
    public void addAttribute(String name, int location, float[] floats) {
        int size = floats.length / vertexCount;
        data.add(new FloatBufferData(size, floats));
        attributes.add(new VertexAttribute(location, name, size, GLES20.GL_FLOAT, false, stride));
        stride += size * 4;
    }

    /**
     * Interleaves the attributes vertex by vertex; the data arrays are read once.
     */
    public VertexBuffer build(WidgetSizeProbe probe, String label) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(vertexCount * stride).order(ByteOrder.nativeOrder());
        float[] vertex = new float[4];
        for (int v = 0; v < vertexCount; v++) {
            for (FloatBufferData d : data) {
                d.buffer.get(vertex, 0, d.size);
                for (int k = 0; k < d.size; k++) {
                    buffer.putFloat(vertex[k]);
                }
            }
        }
        buffer.rewind();
        return new VertexBuffer(probe, label, buffer, 0, buffer.limit(), attributes, stride);
    }
}
