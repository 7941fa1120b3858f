/*
 * Same Yandex banner, but with the shared mediation unit id and its own loading-time metric name.
 */
package com.quarizo.weather.ads;

import android.content.Context;

class AdYandexMediationView extends AdYandexView {

    protected AdYandexMediationView(Context context) {
        super(context);
    }

    @Override
    protected String getMetricName() {
        return "avg_ads_loading_yandex_mediation";
    }

    @Override
    public void setUnitId(AdBlock block) {
        adView.setAdUnitId(block.getYandexMediationId());
    }
}
