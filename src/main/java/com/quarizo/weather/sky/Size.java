/*
 * Immutable pixel dimensions that also cache their reciprocals and write width, height, 1/width
 * and 1/height into float arrays at fixed slot layouts; equality and hashing use width and height
 * only.
 */
package com.quarizo.weather.sky;

class Size
{
    private final int width;

    private final int height;

    private final float inverseWidth;

    private final float inverseHeight;

    Size(final int width, final int height)
    {
        this.width = width;
        this.height = height;
        // Float division, so a zero dimension gives Infinity rather than throwing.
        inverseWidth = 1.0f / width;
        inverseHeight = 1.0f / height;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public float getInverseWidth()
    {
        return inverseWidth;
    }

    public float getInverseHeight()
    {
        return inverseHeight;
    }

    public void writeSize(final float[] array, final int offset)
    {
        array[offset] = width;
        array[offset + 1] = height;
    }

    public void writeInverseSize(final float[] array, final int offset)
    {
        array[offset] = inverseWidth;
        array[offset + 1] = inverseHeight;
    }

    public void writeSizeWithInverseValue(final float[] array, int offset)
    {
        array[offset++] = width;
        array[offset++] = height;
        array[offset++] = inverseWidth;
        array[offset] = inverseHeight;
    }

    public void writeFirstSizeValues(final float[] array, final int offset)
    {
        // Puts the inverse pair at offset and offset+1 and the size pair at offset+4 and offset+5;
        // e.g. 200x100 at offset 0 writes 0.005 and 0.01 to slots 0 and 1, and 200 and 100 to
        // slots 4 and 5.
        array[offset] = inverseWidth;
        array[offset + 1] = inverseHeight;
        array[offset + 4] = width;
        array[offset + 5] = height;
    }

    public void writeSecondSizeValues(final float[] array, final int offset)
    {
        // Complements the first layout with the inverse pair at offset+2 and offset+3 and the size
        // pair at offset+8 and offset+9, so the two together fill slots 0-5 and 8-9 and never
        // touch 6-7.
        array[offset + 2] = inverseWidth;
        array[offset + 3] = inverseHeight;
        array[offset + 8] = width;
        array[offset + 9] = height;
    }

    public void writeBothSizeValues(final float[] array, final int offset)
    {
        writeFirstSizeValues(array, offset);
        writeSecondSizeValues(array, offset);
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        final Size size = (Size) o;
        return width == size.width && height == size.height;
    }

    @Override
    public int hashCode()
    {
        // E.g. a 2x1 size hashes to 31 * 2 + 1 = 63.
        return 31 * width + height;
    }

    @Override
    public String toString()
    {
        return "Size{" +
            "width=" + width +
            ", height=" + height +
            '}';
    }
}
