/*
 * Pairs a count with a FloatBuffer that wraps the given array, so later writes to the array show
 * through the buffer.
 */
package com.quarizo.weather.sky;

import java.nio.FloatBuffer;

public final class FloatBufferData
{
    public final int size;
    public final FloatBuffer buffer;

    public FloatBufferData(int size, float[] data)
    {
        this.size = size;
        this.buffer = FloatBuffer.wrap(data);
    }
}
