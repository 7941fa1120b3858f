/* Stand-in for the Google Mobile Ads consent library's ConsentInfoUpdateListener (not served). */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
