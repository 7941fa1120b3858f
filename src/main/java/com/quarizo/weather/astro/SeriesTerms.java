package com.quarizo.weather.astro;

/** The app's own series helper that SunPosition and MoonPosition call. */
public final class SeriesTerms {
    /** offset − cos(param)·scale, the cosine twin of unnamed.Utils.sinScaleSubtract. */
    public static double cosScaleSubtract(double param, double scale, double offset) {
        return offset - Math.cos(param) * scale;
    }
}
