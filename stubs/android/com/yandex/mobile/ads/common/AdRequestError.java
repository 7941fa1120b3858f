/* Stand-in for Yandex Mobile Ads' AdRequestError (not served): what the BannerAdView stand-in reports. */
package com.yandex.mobile.ads.common;

public final class AdRequestError {

    public static final class Code {
        public static final int NO_FILL = 4;

        private Code() {
        }
    }

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "AdRequestError (code: " + code + ", description: " + description + ")";
    }
}
