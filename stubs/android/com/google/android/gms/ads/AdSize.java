/* Stand-in for Google Mobile Ads' AdSize (not served): only the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Two fixed banner sizes in dp, scaled to pixels by display density; unlike the library's public
 * constructor, this one is private.
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    /** In dp. */
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
