// Not Play services: the app's own series helper that the shrinker merged into this class name
// (astro/SunPosition.java, astro/MoonPosition.java call it), written from its callers.
package com.google.android.gms.internal.measurement;

public final class i6 {
    /** offset − cos(param)·scale, the cosine twin of unnamed.Utils.sinScaleSubtract. */
    public static double f(double param, double scale, double offset) {
        return offset - Math.cos(param) * scale;
    }
}
