/*
 * Wraps a Yandex Mobile Ads banner in the common AdView frame and forwards size, unit id, listener
 * and load to it. Only the loaded, failed and impression events reach IAdListener. The loaded path
 * also logs the loading time through AdView.onLoaded.
 */
package com.quarizo.weather.ads;

import android.content.Context;

import com.quarizo.weather.WeatherApplication;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;

class AdYandexView extends AdView {

    /**
     * Protected so AdYandexMediationView can set its own unit id on the same banner.
     */
    protected final BannerAdView adView;

    protected AdYandexView(Context context) {
        super(context);
        // Initialization is requested on each construction, and the callback only logs.
        MobileAds.initialize(context, () ->
                WeatherApplication.log(this.getClass(), "Yandex Ads SDK initialized"));

        adView = new BannerAdView(context);
        addView(adView);
    }

    @Override
    public void setAdSize(AdSize size) {
        adView.setAdSize(size.getAdYandexSize());
    }

    @Override
    public void setUnitId(AdBlock block) {
        adView.setAdUnitId(block.getYandexId());
    }

    @Override
    public void setAdListener(IAdListener listener) {
        adView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                AdYandexView.this.onLoaded();
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                listener.onAdFailedToLoad(error);
            }

            @Override
            public void onImpression(ImpressionData impressionData) {
                listener.onImpression();
            }

            // Clicks and leaving or returning to the app are ignored.
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onLeftApplication() {
            }

            @Override
            public void onReturnedToApplication() {
            }
        });
    }

    @Override
    public void load() {
        super.load();
        // super.load goes first so the start time exists before any loaded callback arrives.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Resume and pause do nothing here, unlike the Google view, which passes them to its SDK view.
     */
    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        adView.destroy();
    }

    @Override
    protected String getMetricName() {
        return "avg_ads_loading_yandex";
    }
}
