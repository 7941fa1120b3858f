package com.quarizo.weather.sky;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keyframes must already be sorted by time, because the binary search relies on it. An empty list
 * always yields 0.
 */
public final class KeyframeCurve {
    public final List keyframes;


    static {
        List list = Collections.EMPTY_LIST;
    }

    public KeyframeCurve(List list) {
        this.keyframes = list;
    }

    /**
     * Collects keys in any order; buildCurve sorts them by time.
     */
    public static final class Builder {
        private final List<Keyframe> keyframes = new ArrayList<>();

        public final void addKey(InterpolationMode interpolation, float time, float value, float inTangent, float outTangent) {
            Keyframe keyframe = new Keyframe();
            keyframe.interpolation = interpolation;
            keyframe.time = time;
            keyframe.value = value;
            keyframe.inTangent = inTangent;
            keyframe.outTangent = outTangent;
            keyframes.add(keyframe);
        }

        public final KeyframeCurve buildCurve() {
            List<Keyframe> sorted = new ArrayList<>(keyframes);
            Collections.sort(sorted);
            return new KeyframeCurve(sorted);
        }
    }

    public final float valueAt(float f) {
        List list = this.keyframes;
        int size = list.size();

        if (size == 0) {
            return 0.0F;
        }
        // A single keyframe, or f at or before the first time, gives the first value.
        if (size < 2 || f <= ((Keyframe) list.get(0)).time) {
            return ((Keyframe) list.get(0)).value;
        }
        int i = size - 1;
        // f at or after the last time, or NaN, gives the last value.
        if (!(f < ((Keyframe) list.get(i)).time)) {
            return ((Keyframe) list.get(i)).value;
        }
        // Binary search for the first keyframe after f
        int i3 = size - 2;
        i = 1;
        // Finds the first index in 1..size-2 whose time exceeds f, otherwise size-1. i3 counts the
        // candidates left from i.
        while (i3 > 0) {
            int i4 = i3 / 2;
            int i5 = i + i4;
            if (f >= ((Keyframe) list.get(i5)).time) {
                i3 -= i4 + 1;
                i = i5 + 1;
            } else {
                i3 = i4;
            }
        }

        Keyframe keyframe = (Keyframe) list.get(i - 1);
        Keyframe keyframe2 = (Keyframe) list.get(i);

        float f2 = keyframe2.time - keyframe.time;
        float f3 = keyframe.value;
        // A zero-length segment from duplicate times, or constant mode, returns the left value and
        // avoids dividing by zero.
        if (!(f2 > 0.0f) || keyframe.interpolation == InterpolationMode.RCIM_Constant) {
            return f3;
        }

        float f4 = (f - keyframe.time) / f2;
        float f5 = keyframe2.value;
        InterpolationMode interpolationMode = keyframe.interpolation;
        InterpolationMode interpolationMode2 = InterpolationMode.RCIM_Linear;

        if (interpolationMode == interpolationMode2) {
            return MathUtil.lerp(f3, f5, f4);
        }

        // Cubic Bezier segment evaluated by repeated interpolation
        float f6 = (keyframe.outTangent * f2) / 3.0f;
        float f7 = f3 + f6;
        float inTangent = (f2 * keyframe2.inTangent) / 3.0f;
        float f8 = f5 - inTangent;

        float f9 = MathUtil.lerp(f3, f7, f4);
        float f10 = MathUtil.lerp(f7, f8, f4);
        float f11 = MathUtil.lerp(f8, f5, f4);

        return MathUtil.lerp(MathUtil.lerp(f9, f10, f4), MathUtil.lerp(f10, f11, f4), f4);
    }
}
