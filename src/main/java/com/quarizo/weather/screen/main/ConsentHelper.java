/*
 * Collects the user's ad-personalization consent and applies it. On construction it asks the
 * consent SDK for the stored status and saves it only when the request comes from the EEA or an
 * unknown location. Between onStart and onStop the helper is registered with the billing manager.
 * When showAdverts is called, it either reapplies a known status or, if the status is still
 * unknown inside the EEA, opens a consent UI on the UI thread. That UI is a Yandex dialog fragment
 * under Yandex mediation and the SDK's consent form otherwise. Each recorded choice passes through
 * setConsentStatus, which saves it and hands it to setUserConsent.
 */
package com.quarizo.weather.screen.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.ads.AdView;
import com.quarizo.weather.billing.BillingManager;
import com.quarizo.weather.repository.ServiceProvider;
import com.yandex.mobile.ads.common.MobileAds;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentHelper implements BillingManager.BillingAdvertListener, ConsentStatusListener {

    private final MainActivity activity;
    private final ConsentInformation information;
    /**
     * Last consent form that was built, kept so showAdverts can tell whether it is still showing
     * and not open a second one.
     */
    private ConsentForm form;
    private boolean isStarted;

    ConsentHelper(MainActivity activity) {
        this.activity = activity;
        information = ConsentInformation.getInstance(activity);
        // The result is saved only for EEA or unknown locations; elsewhere nothing is stored, and
        // a failure is only logged.
        information.requestConsentInfoUpdate(new String[]{"pub-0000000000000000"}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                if (ConsentHelper.isRequestLocationInEeaOrUnknown(information)) {
                    WeatherApplication.log(ConsentHelper.class, "onConsentInfoUpdated: " + consentStatus);
                    ConsentHelper.setConsentStatus(consentStatus);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                WeatherApplication.log(ConsentHelper.class, "onFailedToUpdateConsentInfo: " + errorDescription);
            }
        });
    }

    void onStart() {
        BillingManager.getInstance().addListener(activity, this);
        // The flag is read when a consent form is requested and decides whether that form shows
        // itself once it has loaded.
        isStarted = true;
    }

    void onStop() {
        isStarted = false;
        BillingManager.getInstance().removeListener(this);
    }

    @Override
    public void hideAdverts() {

    }

    @Override
    public void showAdverts() {
        ConsentStatus status = ServiceProvider.getRepository().getConsentStatus();
        WeatherApplication.log(ConsentHelper.class, "showAdverts: " + status);
        // A known status is reapplied without asking again, and outside the EEA it counts as
        // consent. For example, NON_PERSONALIZED from a non-EEA location yields
        // setUserConsent(true).
        if (status != ConsentStatus.UNKNOWN) {
            setUserConsent(status == ConsentStatus.PERSONALIZED || !isRequestLocationInEeaOrUnknown(information));
        } else if (isRequestLocationInEeaOrUnknown(information)) {
            activity.runOnUiThread(() -> form = showConsent(activity, form, information, isStarted, this));
        }
    }

    /**
     * Returns the form the caller should keep: a newly built one from showForm, or the one passed
     * in when the Yandex dialog is used or the form is still showing. The Yandex dialog is added
     * only if no fragment with its tag exists, so repeated calls do not stack dialogs.
     */
    public static ConsentForm showConsent(FragmentActivity context, ConsentForm form, ConsentInformation information, Boolean isStarted, ConsentStatusListener consentStatusListener) {
        if (AdView.isYandexMediation()) {
            FragmentManager fm = context.getSupportFragmentManager();
            if (fm.findFragmentByTag(YandexGdprDialogFragment.TAG) == null) {
                YandexGdprDialogFragment dialog = new YandexGdprDialogFragment();
                dialog.show(fm, YandexGdprDialogFragment.TAG);
            }
        } else if (form == null || !form.isShowing()) {
            return showForm(context, information, isStarted, consentStatusListener);
        } else {
            WeatherApplication.log(ConsentHelper.class, "form is showing");
        }
        return form;
    }

    @Override
    public void consentStatusChanged() {
        activity.consentStatusChanged();
    }

    public static boolean isRequestLocationInEeaOrUnknown(ConsentInformation information) {
        return information.isRequestLocationInEeaOrUnknown();
    }

    /**
     * Persists the choice and applies it; only PERSONALIZED counts as consent for the ads SDK.
     */
    private static void setConsentStatus(ConsentStatus consentStatus) {
        WeatherApplication.log(ConsentHelper.class, "setConsentStatus: " + consentStatus);
        ServiceProvider.getRepository().setConsentStatus(consentStatus);
        setUserConsent(consentStatus == ConsentStatus.PERSONALIZED);
    }

    /**
     * Builds the SDK form with both personalized and non-personalized options and starts loading
     * it; the form shows itself from onConsentFormLoaded. Returns null if the privacy URL or the
     * build fails. A failure in load still returns the built form. Every Throwable is logged, not
     * thrown.
     */
    private static ConsentForm showForm(Context context, ConsentInformation information, Boolean isStarted, ConsentStatusListener consentStatusListener) {
        ConsentForm result = null;
        // lets the listener reach the form once it has been built
        final ConsentForm[] formHolder = new ConsentForm[1];
        try {
            result = new ConsentForm.Builder(context, new URL(context.getString(R.string.privacy_url))).
                    withPersonalizedAdsOption().
                    withNonPersonalizedAdsOption().
                    withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            if (ConsentHelper.isRequestLocationInEeaOrUnknown(information)) {
                                WeatherApplication.log(ConsentHelper.class, "onConsentFormLoaded");
                            }
                            try {
                                // isStarted is the value captured when showForm was called, not
                                // the live field, so the form shows only if the helper was started
                                // at that moment; null counts as not started.
                                if (isStarted != null && isStarted && formHolder[0] != null) {
                                    formHolder[0].show();
                                }
                            } catch (Exception e) {
                                WeatherApplication.log(ConsentHelper.class, "Error show consent form", e);
                            }
                        }

                        @Override
                        public void onConsentFormOpened() {
                            WeatherApplication.log(ConsentHelper.class, "onConsentFormOpened");
                        }

                        @Override
                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                            WeatherApplication.log(ConsentHelper.class, "onConsentFormClosed: " + consentStatus + "\t" + userPrefersAdFree);
                            // The choice is saved and applied before the listener is told, so the
                            // listener reads the new status.
                            ConsentHelper.setConsentStatus(consentStatus);
                            if (consentStatusListener != null) {
                                consentStatusListener.consentStatusChanged();
                            }
                        }

                        @Override
                        public void onConsentFormError(String errorDescription) {
                            if (ConsentHelper.isRequestLocationInEeaOrUnknown(information)) {
                                WeatherApplication.log(ConsentHelper.class, "onConsentFormError: " + errorDescription);
                            }
                        }
                    }).build();
            // Must be assigned before load(); otherwise the loaded callback would find the holder
            // empty and never show the form.
            formHolder[0] = result;
            result.load();
        } catch (MalformedURLException e) {
            WeatherApplication.log(context.getClass(), "bad privacy policy URL", e);
        } catch (Throwable e) {
            WeatherApplication.log(context.getClass(), "error build consent form", e);
        }
        return result;
    }

    /**
     * Does nothing unless Yandex mediation is active; an error from the Yandex SDK is logged and
     * swallowed.
     */
    static void setUserConsent(boolean consent) {
        if (AdView.isYandexMediation()) {
            try {
                MobileAds.setUserConsent(consent);
            } catch (Throwable e) {
                WeatherApplication.log(AdView.class, "setUserConsent failed", e);
            }
        }
    }

    /**
     * Consent dialog used under Yandex mediation. Accept records PERSONALIZED, decline records
     * NON_PERSONALIZED, and the neutral button opens the privacy policy in a browser. Recording a
     * choice here does not notify a ConsentStatusListener.
     */
    public static class YandexGdprDialogFragment extends DialogFragment {

        public static String TAG = "gdpr_dialog";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.gdpr_dialog_title)
                    .setMessage(R.string.gdpr_dialog_message)
                    .setPositiveButton(R.string.gdpr_dialog_accept, (dialog, which) -> setResult(true))
                    .setNeutralButton(R.string.gdpr_dialog_about, (dialog, which) -> openPrivacyPolicy())
                    .setNegativeButton(R.string.gdpr_dialog_decline, (dialog, which) -> setResult(false))
                    .create();
        }

        private void openPrivacyPolicy() {
            Uri uri = Uri.parse("https://yandex.com/legal/confidential/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        private void setResult(boolean consent) {
            ConsentHelper.setConsentStatus(consent ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED);
        }
    }
}
