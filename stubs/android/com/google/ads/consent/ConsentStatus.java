/* Stand-in for the Google Mobile Ads consent library's ConsentStatus (not served). */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
