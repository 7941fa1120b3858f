package com.quarizo.weather.sky;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keyframes must already be sorted by time, because the binary search relies on it. An empty list
 * always yields 0.
 */
public final class KeyframeCurve {
    public final List<Keyframe> keyframes;

    public KeyframeCurve(List<Keyframe> keyframes) {
        this.keyframes = keyframes;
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

    public final float valueAt(float time) {
        int size = keyframes.size();

        if (size == 0) {
            return 0.0F;
        }
        // A single keyframe, or a time at or before the first time, gives the first value.
        if (size < 2 || time <= keyframes.get(0).time) {
            return keyframes.get(0).value;
        }
        int index = size - 1;
        // A time at or after the last time, or NaN, gives the last value.
        if (!(time < keyframes.get(index).time)) {
            return keyframes.get(index).value;
        }
        // Binary search for the first keyframe after time
        int remaining = size - 2;
        index = 1;
        // Finds the first index in 1..size-2 whose time exceeds time, otherwise size-1. remaining
        // counts the candidates left from index.
        while (remaining > 0) {
            int half = remaining / 2;
            int middle = index + half;
            if (time >= keyframes.get(middle).time) {
                remaining -= half + 1;
                index = middle + 1;
            } else {
                remaining = half;
            }
        }

        Keyframe left = keyframes.get(index - 1);
        Keyframe right = keyframes.get(index);

        float length = right.time - left.time;
        float leftValue = left.value;
        // A zero-length segment from duplicate times, or constant mode, returns the left value and
        // avoids dividing by zero.
        if (!(length > 0.0f) || left.interpolation == InterpolationMode.RCIM_Constant) {
            return leftValue;
        }

        float t = (time - left.time) / length;
        float rightValue = right.value;

        if (left.interpolation == InterpolationMode.RCIM_Linear) {
            return MathUtil.lerp(leftValue, rightValue, t);
        }

        // Cubic Bezier segment evaluated by repeated interpolation
        float control1 = leftValue + (left.outTangent * length) / 3.0f;
        float control2 = rightValue - (length * right.inTangent) / 3.0f;

        float lerp01 = MathUtil.lerp(leftValue, control1, t);
        float lerp12 = MathUtil.lerp(control1, control2, t);
        float lerp23 = MathUtil.lerp(control2, rightValue, t);

        return MathUtil.lerp(MathUtil.lerp(lerp01, lerp12, t), MathUtil.lerp(lerp12, lerp23, t), t);
    }
}
