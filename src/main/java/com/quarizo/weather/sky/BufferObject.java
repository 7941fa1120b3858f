/*
 * Base for GL buffer objects. create generates a buffer name, uploads size bytes of data starting
 * at offset into the given target, and unbinds it; release deletes the buffer. Each GL call is
 * followed by checkError, so a failure throws with this object's label.
 */
package com.quarizo.weather.sky;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

import com.quarizo.weather.widget.WidgetSizeProbe;

public abstract class BufferObject extends GlObject {
    public int bufferId;
    public final ByteBuffer data;
    public final int offset;
    public final int size;
    public final int target;

    public BufferObject(WidgetSizeProbe widgetSizeProbe, String label, int target, ByteBuffer data, int offset, int size) {
        super(widgetSizeProbe, label);
        this.target = target;
        this.data = data;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final void create() {
        int[] ids = new int[1];
        GLES20.glGenBuffers(1, ids, 0);
        checkError();
        this.bufferId = ids[0];
        // Zero is never a valid buffer name, so it means generation failed and create throws.
        if (bufferId != 0) {
            GLES20.glBindBuffer(target, bufferId);
            checkError();
            // glBufferData reads from the buffer's current position, so the position is moved to
            // offset first.
            data.position(this.offset);
            // Static draw: the data is uploaded once and drawn many times.
            GLES20.glBufferData(target, this.size, data, GLES20.GL_STATIC_DRAW);
            checkError();
            // Unbinding restores target to no buffer, so later GL calls do not write into this one
            // by accident.
            GLES20.glBindBuffer(target, 0);
            checkError();
            return;
        }
        throw new RuntimeException("Error creating buffer " + this.label);
    }

    @Override
    public final void release() {
        // A zero name means create never produced a buffer, so there is nothing to delete.
        if (bufferId != 0) {
            GLES20.glDeleteBuffers(1, new int[]{bufferId}, 0);
            checkError();
        }
    }
}
