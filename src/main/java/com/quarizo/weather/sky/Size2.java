/*
 * Immutable integer width and height with cached reciprocals, written into uniform arrays for
 * shaders; equality and hashing use only width and height.
 */
package com.quarizo.weather.sky;

public final class Size2
{
    public final int width;
    public final int height;
    public final float invWidth;
    public final float invHeight;

    public Size2(int width, int height)
    {
        this.width = width;
        this.height = height;
        // A zero width or height gives an infinite reciprocal, since float division by zero does
        // not throw.
        this.invWidth = 1f / width;
        this.invHeight = 1f / height;
    }

    public final void writeTexelSizes(int offset, float[] uniforms)
    {
        // Writes four of the ten slots from offset; for example, offset 4 fills 6 and 7 with the
        // reciprocals and 12 and 13 with width and height. The array must reach offset + 9.
        uniforms[offset + 2] = invWidth;
        uniforms[offset + 3] = invHeight;
        uniforms[offset + 8] = width;
        uniforms[offset + 9] = height;
    }

    public final void writeSizeAndTexelSize(int offset, float[] uniforms)
    {
        uniforms[offset] = width;
        uniforms[offset + 1] = height;
        uniforms[offset + 2] = invWidth;
        uniforms[offset + 3] = invHeight;
    }

    @Override public boolean equals(Object other)
    {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        Size2 size2 = (Size2) other;

        if (width != size2.width) return false;
        return height == size2.height;
    }

    @Override public int hashCode()
    {
        // For example, a 2 by 3 size hashes to 31 * 2 + 3 = 65.
        int result = width;
        result = 31 * result + height;
        return result;
    }

    @Override public String toString()
    {
        final StringBuilder sb = new StringBuilder("Size{");
        sb.append("width=").append(width);
        sb.append(", height=").append(height);
        sb.append('}');
        return sb.toString();
    }
}
