/*
 * Maps the app's two banner sizes to the matching size objects of the Google and Yandex SDKs. The
 * SDK getters are package-private, so only the ad views in this package see SDK types. Pixel sizes
 * always come from the Google size, even for a Yandex view.
 */
package com.quarizo.weather.ads;

import android.content.Context;

public enum AdSize {
    BANNER {
        @Override
        com.google.android.gms.ads.AdSize getAdGoogleSize() {
            return com.google.android.gms.ads.AdSize.BANNER;
        }

        @Override
        com.yandex.mobile.ads.banner.AdSize getAdYandexSize() {
            // Same 320 by 50 shape as the Google BANNER, so both networks fill the same slot.
            return com.yandex.mobile.ads.banner.AdSize.BANNER_320x50;
        }

        @Override
        public int getWidthInPixels(Context context) {
            return com.google.android.gms.ads.AdSize.BANNER.getWidthInPixels(context);
        }

        @Override
        public int getHeightInPixels(Context context) {
            return com.google.android.gms.ads.AdSize.BANNER.getHeightInPixels(context);
        }
    },
    LARGE_BANNER {
        @Override
        com.google.android.gms.ads.AdSize getAdGoogleSize() {
            return com.google.android.gms.ads.AdSize.LARGE_BANNER;
        }

        @Override
        com.yandex.mobile.ads.banner.AdSize getAdYandexSize() {
            return com.yandex.mobile.ads.banner.AdSize.BANNER_320x100;
        }

        @Override
        public int getWidthInPixels(Context context) {
            return com.google.android.gms.ads.AdSize.LARGE_BANNER.getWidthInPixels(context);
        }

        @Override
        public int getHeightInPixels(Context context) {
            return com.google.android.gms.ads.AdSize.LARGE_BANNER.getHeightInPixels(context);
        }
    };

    /**
     * Converts the Google size's density-independent dimensions into pixels for the given
     * context's screen density.
     */
    public abstract int getWidthInPixels(Context context);

    public abstract int getHeightInPixels(Context context);

    abstract com.google.android.gms.ads.AdSize getAdGoogleSize();

    abstract com.yandex.mobile.ads.banner.AdSize getAdYandexSize();
}
