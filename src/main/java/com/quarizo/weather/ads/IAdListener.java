/*
 * The error is an Object because it receives either network's own error type.
 */
package com.quarizo.weather.ads;

public interface IAdListener {

    void onAdLoaded();

    void onAdFailedToLoad(Object error);

    void onImpression();

}
