/*
 * An element-array buffer of 16-bit indices in native byte order, built from a short array.
 */
package com.quarizo.weather.sky;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.quarizo.weather.widget.WidgetSizeProbe;

public final class IndexBuffer extends BufferObject {

    public IndexBuffer(WidgetSizeProbe widgetSizeProbe, String label, ByteBuffer data, int size) {
        // The data starts at offset 0.
        super(widgetSizeProbe, label, GLES20.GL_ELEMENT_ARRAY_BUFFER, data, 0, size);
    }

    public static IndexBuffer fromShorts(WidgetSizeProbe widgetSizeProbe, String str,
                                              short[] sArr) {
        ByteOrder nativeOrder = ByteOrder.nativeOrder();
        // Two bytes per index in a direct buffer. For example, six indices give 12 bytes, and the
        // limit of 12 becomes size.
        ByteBuffer order = ByteBuffer.allocateDirect(sArr.length * 2).order(nativeOrder);
        // Writing through a short view leaves the byte buffer's position at zero, so the upload
        // starts at the first index.
        order.asShortBuffer().put(sArr);
        return new IndexBuffer(widgetSizeProbe, str, order, order.limit());
    }
}
