/*
 * Wraps a Google Mobile Ads banner in the common AdView frame and forwards size, unit id and
 * lifecycle calls to it. setAdListener bridges the SDK callbacks to IAdListener. load builds a
 * request whose extras ask for non-personalized ads when the stored consent status says so.
 */
package com.quarizo.weather.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.repository.ServiceProvider;

class AdGoogleView extends AdView {

    private final com.google.android.gms.ads.AdView adView;

    protected AdGoogleView(Context context) {
        super(context);
        // The SDK view is created and added in the constructor, so AdView.addView stretches it to
        // fill this frame before any setter runs.
        adView = new com.google.android.gms.ads.AdView(context);
        addView(adView);
    }

    @Override
    public void setAdSize(AdSize size) {
        adView.setAdSize(size.getAdGoogleSize());
    }

    @Override
    public void setUnitId(AdBlock block) {
        adView.setAdUnitId(block.getGoogleId());
    }

    @Override
    public void setAdListener(IAdListener listener) {
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Logs the loading-time metric before notifying the listener; this only logs after
                // load has set the start time.
                AdGoogleView.this.onLoaded();
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onAdFailedToLoad(error);
            }

            @Override
            public void onAdImpression() {
                listener.onImpression();
            }
        });
    }

    @Override
    public void load() {
        super.load();
        Bundle extras = new Bundle();
        // Consent is read on every load, so a changed consent status applies to the next request.
        if (ConsentStatus.NON_PERSONALIZED.equals(ServiceProvider.getRepository()
                .getConsentStatus())) {
            String actualSize = String.valueOf(adView.getAdSize());
            String actualAdUnitId = adView.getAdUnitId();
            WeatherApplication.log(AdGoogleView.class, "load non-personalized ads: " + actualSize + "\t" + actualAdUnitId);
            extras.putString("npa", "1");
        }
        // The extras bundle is always attached, and it stays empty when consent is not
        // NON_PERSONALIZED.
        adView.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build());
    }

    @Override
    public void resume() {
        adView.resume();
    }

    @Override
    public void pause() {
        adView.pause();
    }

    @Override
    public void destroy() {
        adView.destroy();
    }

    @Override
    protected String getMetricName() {
        return "avg_ads_loading_google";
    }

}
