/*
 * Stand-in for Yandex Mobile Ads' MobileAds (not served): only the members the app calls. There is
 * nothing to initialize; the consent is only kept.
 */
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class MobileAds {

    private static volatile boolean userConsent;

    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }
}
