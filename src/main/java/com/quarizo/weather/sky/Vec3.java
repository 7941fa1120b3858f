package com.quarizo.weather.sky;

/**
 * Immutable three-float vector with value equality.
 */
public final class Vec3
{
    public final float x;
    public final float y;
    public final float z;

    public Vec3(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static final Vec3 UNIT_Z = new Vec3(0, 0, 1);

    /**
     * The light arrow of a body at this altitude and azimuth (radians): it points from the body
     * to the observer, so z is -sin(altitude) and a body at the zenith gives (0, 0, -1). The
     * horizontal part follows the azimuth as SkyParameters.View turns the camera by it.
     */
    public static Vec3 createVector(final double altitude, final double azimuth)
    {
        final double horizontal = Math.cos(altitude);
        return new Vec3((float) (horizontal * Math.cos(azimuth)), (float) (horizontal * Math.sin(azimuth)), (float) -Math.sin(altitude));
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public float getZ()
    {
        return z;
    }

    /**
     * The same direction with length 1; a zero vector stays zero.
     */
    public Vec3 normalize()
    {
        final float length = (float) Math.sqrt(x * x + y * y + z * z);
        return length > 0 ? new Vec3(x / length, y / length, z / length) : this;
    }

    @Override public boolean equals(Object other)
    {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        Vec3 vec3 = (Vec3) other;

        // Float.compare treats NaN as equal to NaN and treats 0.0 and -0.0 as different, unlike
        // ==.
        if (Float.compare(vec3.x, x) != 0) return false;
        if (Float.compare(vec3.y, y) != 0) return false;
        return Float.compare(vec3.z, z) == 0;
    }

    @Override public int hashCode()
    {
        // -0.0f == +0.0f, so both zeros hash to 0. This stays consistent with equals, which keeps
        // them apart.
        int result = (x != +0.0f ? Float.floatToIntBits(x) : 0);
        result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
        result = 31 * result + (z != +0.0f ? Float.floatToIntBits(z) : 0);
        return result;
    }
}
