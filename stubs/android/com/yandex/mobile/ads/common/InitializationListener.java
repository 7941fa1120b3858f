/* Stand-in for Yandex Mobile Ads' InitializationListener (not served): what MobileAds.initialize calls back. */
package com.yandex.mobile.ads.common;

public interface InitializationListener {

    void onInitializationCompleted();
}
