package com.quarizo.weather.sky;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

import com.quarizo.weather.widget.WidgetSizeProbe;

/**
 * GL buffer filled once from size bytes of data, starting at offset.
 */
public abstract class BufferObject extends GlObject {
    public int bufferId;
    public final ByteBuffer data;
    public final int offset;
    public final int size;
    public final int target;

    public BufferObject(WidgetSizeProbe widgetSizeProbe, String str, int i, ByteBuffer byteBuffer, int i2, int i3) {
        super(widgetSizeProbe, str);
        this.target = i;
        this.data = byteBuffer;
        this.offset = i2;
        this.size = i3;
    }

    @Override
    public final void create() {
        int[] iArr = new int[1];
        GLES20.glGenBuffers(1, iArr, 0);
        checkError();
        int i = iArr[0];
        this.bufferId = i;
        if (i != 0) {
            int i2 = this.target;
            GLES20.glBindBuffer(i2, i);
            checkError();
            ByteBuffer byteBuffer = this.data;
            // This moves the shared buffer's position, and glBufferData reads from that position.
            byteBuffer.position(this.offset);
            // 35044 is GL_STATIC_DRAW: the data is uploaded once and drawn many times.
            GLES20.glBufferData(i2, this.size, byteBuffer, 35044);
            checkError();
            // Unbinds so that later buffer calls cannot change this buffer by accident.
            GLES20.glBindBuffer(i2, 0);
            checkError();
            return;
        }
        // glGenBuffers returning 0 means no buffer was made.
        throw new RuntimeException("Error creating buffer " + this.label);
    }

    @Override
    public final void release() {
        int i = this.bufferId;
        // Skips deletion when create never produced an id.
        if (i != 0) {
            GLES20.glDeleteBuffers(1, new int[]{i}, 0);
            checkError();
        }
    }
}
