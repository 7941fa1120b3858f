package com.quarizo.weather.sky;

public enum InterpolationMode {
    RCIM_Constant,
    RCIM_Linear,
    RCIM_Cubic;

    /**
     * values() clones a new array on every call, so this keeps one shared copy.
     */
    public static final InterpolationMode[] all = values();
}
