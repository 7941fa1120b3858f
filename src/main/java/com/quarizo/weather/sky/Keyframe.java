/*
 * One curve key: time, value, tangents and interpolation. Keys sort by time alone.
 */
package com.quarizo.weather.sky;

public final class Keyframe implements Comparable {
    public float time, value, inTangent, outTangent;
    public InterpolationMode interpolation;

    @Override
    public final int compareTo(Object obj) {
        return Float.compare(this.time, ((Keyframe) obj).time);
    }
}
