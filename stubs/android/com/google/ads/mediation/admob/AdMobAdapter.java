/* Stand-in for Google Mobile Ads' AdMobAdapter (not served): the app names only its class. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
