/*
 * Static float helpers: clamping, Hermite easing, clamped linear and cubic Bezier interpolation, a
 * positive floor for pow bases, and a 4x4 axis-angle rotation matrix.
 */
package com.quarizo.weather.sky;

class MathUtil
{
    public static float clamp(final float a)
    {
        return clamp(a, 0, 1);
    }

    public static float clamp(final float a, final float min, final float max)
    {
        return Math.min(Math.max(a, min), max);
    }

    // Performs smooth Hermite interpolation between zero and one when a is in range [b, c].
    public static float smoothstep(final float b, final float c, final float a)
    {
        // E.g. b = 0, c = 2, a = 1 gives t = 0.5 and a result of 0.25 * 2 = 0.5; an a outside [b,
        // c] clamps t to 0 or 1.
        final float t = clamp((a - b) / (c - b));
        return t * t * (3 - 2 * t);
    }

    public static float lerp(final float src0, final float src1,
        final float alpha)
    {
        // Alpha is clamped, so lerp(2, 6, 0.25) is 3 but lerp(2, 6, 1.5) stays at 6.
        return src0 + clamp(alpha) * (src1 - src0);
    }

    public static float bezierInterpolation(final float srcP0,
        final float srcP1, final float srcP2, final float srcP3,
        final float ratio)
    {
        // De Casteljau evaluation of a cubic Bezier: with points 0, 0, 1, 1 at ratio 0.5, the
        // steps give 0, 0.5 and 1, then 0.25 and 0.75, and finally 0.5. The clamping in lerp keeps
        // the ratio inside [0, 1].
        final float inv1 = lerp(srcP0, srcP1, ratio);
        final float inv2 = lerp(srcP1, srcP2, ratio);
        final float inv3 = lerp(srcP2, srcP3, ratio);
        final float inv4 = lerp(inv1, inv2, ratio);
        final float inv5 = lerp(inv2, inv3, ratio);
        return lerp(inv4, inv5, ratio);
    }

    public static float normalizeForPow(final float a)
    {
        // Raises zero or negative inputs to 1e-6, so a pow on the result always gets a positive
        // base.
        return Math.max(a, 1e-6f);
    }

    public static void rotationMatrix(final float[] m, final int offset,
        final Vec3 v, final float cosA, final float sinA)
    {
        // Fills 16 floats from offset with the Rodrigues rotation about the normalized axis v,
        // stored so that element [row * 4 + col] sits at offset + row * 4 + col; the caller
        // supplies the angle's cosine and sine, the last row and column are those of the identity,
        // and no translation is set.
        final Vec3 vn = v.normalize();
        final float nc = 1.0f - cosA;
        final float x = vn.getX(), y = vn.getY(), z = vn.getZ();
        m[offset + 0] = x * nc * x + cosA;
        m[offset + 1] = x * nc * y - z * sinA;
        m[offset + 2] = z * nc * x + y * sinA;
        m[offset + 3] = 0.0f;

        m[offset + 4] = x * nc * y + z * sinA;
        m[offset + 5] = y * nc * y + cosA;
        m[offset + 6] = y * nc * z - x * sinA;
        m[offset + 7] = 0.0f;

        m[offset + 8] = z * nc * x - y * sinA;
        m[offset + 9] = y * nc * z + x * sinA;
        m[offset + 10] = z * nc * z + cosA;
        m[offset + 11] = 0.0f;

        m[offset + 12] = 0.0f;
        m[offset + 13] = 0.0f;
        m[offset + 14] = 0.0f;
        m[offset + 15] = 1.0f;
    }
}
