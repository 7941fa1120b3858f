package com.quarizo.weather.sky;

public enum InterpolationMode {
    RCIM_Constant,
    RCIM_Linear,
    RCIM_Cubic;

    /**
     * values() clones a new array on every call, so this keeps one shared copy.
     */
    public static final InterpolationMode[] all = values();

    /**
     * The mode by the index the curve data is written with (SkyParameters' keys): the order of
     * the RCIM_ modes as the curves were exported, 0 linear, 1 constant, 2 cubic. It is not the
     * order of the constants here.
     */
    public static InterpolationMode getByIndex(int index) {
        switch (index) {
            case 0: return RCIM_Linear;
            case 1: return RCIM_Constant;
            case 2: return RCIM_Cubic;
            default: throw new IllegalArgumentException("Unknown interpolation mode " + index);
        }
    }
}
