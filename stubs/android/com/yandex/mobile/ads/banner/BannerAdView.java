/*
 * Stand-in for Yandex Mobile Ads' BannerAdView (not served): only the members the app calls. A
 * plain empty frame; a load reports that no ad came.
 */
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /** No ad is served: the listener hears "no fill" on the main thread. */
    public void loadAd(AdRequest request) {
        final BannerAdEventListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    current.onAdFailedToLoad(new AdRequestError(AdRequestError.Code.NO_FILL, "No ads available.")));
        }
    }

    public void destroy() {
        listener = null;
    }
}
