/*
 * Holds four float channels and derives new colours by interpolating two colours channel by
 * channel or by scaling the RGB channels; each operation returns a new instance, so a colour can
 * be shared without being altered.
 */
package com.quarizo.weather.sky;

/**
 * Immutable linear RGBA colour; components may exceed 1.
 */
class Color
{
    private final float r;
    private final float g;
    private final float b;
    private final float a;

    public Color(final float r, final float g, final float b, final float a)
    {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    /**
     * Component-wise MathUtil.lerp, so alpha is clamped to [0, 1].
     */
    public static Color lerp(final Color src0, final Color src1, final float alpha)
    {
        // All four channels, alpha included, use the same interpolation.
        return new Color(MathUtil.lerp(src0.r, src1.r, alpha), MathUtil.lerp(src0.g, src1.g, alpha),
            MathUtil.lerp(src0.b, src1.b, alpha), MathUtil.lerp(src0.a, src1.a, alpha));
    }

    /**
     * Scales the colour; alpha is kept.
     */
    public Color multiply(final float factor)
    {
        // For example, multiply(0.5f) on (2, 1, 0, 0.8) gives (1, 0.5, 0, 0.8).
        return new Color(r * factor, g * factor, b * factor, a);
    }

    public float getR()
    {
        return r;
    }

    public float getG()
    {
        return g;
    }

    public float getB()
    {
        return b;
    }

    public float getA()
    {
        return a;
    }
}
