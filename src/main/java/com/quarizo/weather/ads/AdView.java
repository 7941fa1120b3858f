/*
 * Base frame for a banner from one ad network: subclasses wrap an SDK view, while this class times
 * each load and picks the network. load stamps the start time, and onLoaded, called from a
 * subclass's loaded callback, logs the elapsed time once under the subclass's metric name.
 * createAdView chooses the direct or mediated Yandex view by remote config.
 */
package com.quarizo.weather.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.config.RemoteConfig;
import com.quarizo.weather.repository.ServiceProvider;

public abstract class AdView extends FrameLayout {

    private Long startLoadingTime = null;

    protected AdView(Context context) {
        super(context);
    }

    protected abstract String getMetricName();

    public abstract void setAdSize(AdSize size);

    public abstract void setUnitId(AdBlock block);

    public abstract void setAdListener(IAdListener listener);

    public void load() {
        startLoadingTime = ServiceProvider.getCurrentTime();
    }

    public abstract void resume();

    public abstract void pause();

    public abstract void destroy();

    protected void onLoaded() {
        // A null start time skips logging, and resetting it afterwards means a second loaded
        // callback without a new load is not logged. For example, load at 1000 and loaded at 3500
        // log 2500.
        if (startLoadingTime != null) {
            String metricName = getMetricName();
            long deltaTime = ServiceProvider.getCurrentTime() - startLoadingTime;
            Bundle bundle = new Bundle();
            bundle.putLong(metricName, deltaTime);
            WeatherApplication.logEvent("ads_loading", bundle);
            startLoadingTime = null;
        }
    }

    @Override
    public void addView(View child) {
        // Added first, so the child gets default layout params and getLayoutParams is not null
        // below.
        super.addView(child);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        child.setLayoutParams(params);
    }

    public static AdView createAdView(Context context) {
        return isYandexMediation() ? new AdYandexMediationView(context) :
                new AdYandexView(context);
    }

    public static boolean isYandexMediation() {
        return RemoteConfig.getInstance().isYandexMediation();
    }

    @SuppressWarnings("unused")
    private static boolean isYandexAdsLocale(Context context) {
        context.getResources().getConfiguration().locale.getISO3Country();
        // Yandex ads are accepted for every country
        return true;
    }
}
