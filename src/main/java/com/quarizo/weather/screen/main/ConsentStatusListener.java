/*
 * Callback run after a choice from the SDK consent form has been saved.
 */
package com.quarizo.weather.screen.main;

public interface ConsentStatusListener {

    void consentStatusChanged();
}
