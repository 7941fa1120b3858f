/* Stand-in for Yandex Mobile Ads' banner AdSize (not served): only the members the app calls. */
package com.yandex.mobile.ads.banner;

public final class AdSize {

    public static final AdSize BANNER_320x50 = new AdSize(320, 50);
    public static final AdSize BANNER_320x100 = new AdSize(320, 100);

    /** In dp. */
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
