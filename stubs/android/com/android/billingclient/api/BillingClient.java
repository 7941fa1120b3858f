/*
 * Stand-in for Play Billing's BillingClient (not served): only the members the app calls. It
 * answers unpaid: no purchases, product details with prices for the app's products, and a purchase
 * flow that ends without a purchase (the user cancelled).
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int ITEM_NOT_OWNED = 8;
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The store's catalogue: product id, its type and its price. */
    private static final Map<String, SkuDetails> CATALOGUE = new LinkedHashMap<>();

    static {
        // The products and their formatted prices are fixed here, while Play Billing fetches them,
        // localised, from the store.
        CATALOGUE.put("disable_advertising", new SkuDetails("disable_advertising", SkuType.INAPP, "$4.99"));
        CATALOGUE.put("disable_advertising_month", new SkuDetails("disable_advertising_month", SkuType.SUBS, "$0.99"));
        CATALOGUE.put("disable_advertising_year_99", new SkuDetails("disable_advertising_year_99", SkuType.SUBS, "$9.99"));
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /** There is no service to bind to: setup finishes at once. */
    public void startConnection(BillingClientStateListener stateListener) {
        // Setup succeeds at once, and the listener is called before this method returns; Play
        // Billing binds to the store service and reports the outcome later.
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
        }
        // When ready, the answer is OK with an empty list, where Play Billing returns the
        // purchases the account owns.
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), Collections.emptyList());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
            return;
        }
        List<SkuDetails> result = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            SkuDetails details = CATALOGUE.get(sku);
            if (details != null && details.getType().equals(params.getSkuType())) {
                result.add(details);
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), result);
    }

    /** The flow starts, then ends on the main thread with the user cancelling: nothing is bought. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        // No purchase screen appears, and the listener hears USER_CANCELED on a later turn of the
        // main loop; Play Billing shows the store's purchase dialog.
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    /** Nothing is owned, so there is nothing to acknowledge. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED));
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
