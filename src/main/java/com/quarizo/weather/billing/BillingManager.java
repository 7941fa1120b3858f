/*
 * Tracks whether the user owns an ad-removing product (a one-time item, or a monthly or yearly
 * subscription) through one shared Google Play BillingClient, and tells registered listeners to
 * show or hide adverts. init builds the client once, connects it, then reads existing purchases
 * and loads product details. Purchase results come from that query or from the client's update
 * listener, and both go through purchasesUpdated. It recomputes the ownership flags and notifies
 * listeners only when the show/hide state changes. Product details are cached, and a listener that
 * asks before they arrive is held until the async query delivers them.
 */
package com.quarizo.weather.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.annimon.stream.Optional;
import com.annimon.stream.OptionalBoolean;
import com.annimon.stream.function.Consumer;
import com.quarizo.weather.WeatherApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BillingManager {

    /**
     * Product ids queried in querySkuDetails; isShowAdverts(List) matches the same strings as
     * literals, so renaming one means changing both places.
     */
    public static final String SKU_DISABLE_ADVERTISING = "disable_advertising";
    public static final String SKU_DISABLE_ADVERTISING_MONTH = "disable_advertising_month";
    public static final String SKU_DISABLE_ADVERTISING_YEAR = "disable_advertising_year_99";

    /**
     * Eager singleton; the private constructor means all callers share this one instance and its
     * state.
     */
    private static final BillingManager instance = new BillingManager();

    /**
     * Each listener is told about every show/hide transition; ArrayList keeps duplicates, so a
     * listener added twice is called twice.
     */
    private final Collection<BillingAdvertListener> listeners = new ArrayList<>();

    /**
     * Empty until the first successful purchase result, and the getters treat empty as "no
     * adverts".
     */
    private OptionalBoolean showAdverts = OptionalBoolean.empty();
    /**
     * Created once by init and then reused; destroy ends the connection but never clears it.
     */
    private Optional<BillingClient> client = Optional.empty();

    /**
     * Recomputed from scratch by each purchase result; the tokens keep the last value seen and are
     * not cleared when the flags reset.
     */
    private boolean permanent;
    private boolean monthly;
    private boolean yearly;
    private String monthlyPurchaseToken;
    private String yearlyPurchaseToken;

    /**
     * Null until the matching details query succeeds; a null list means a listener must wait in
     * the single pending slot below.
     */
    private List<SkuDetails> skuInAppDetails;
    private List<SkuDetails> skuSubsDetails;
    /**
     * One pending slot each, so a second request before the details load replaces the first
     * listener, which is then never called.
     */
    private BillingSkuInAppListener skuInAppListener;
    private BillingSkuSubsListener skuSubsListener;

    private BillingManager() {
    }

    public static BillingManager getInstance() {
        return instance;
    }

    /**
     * Safe to call repeatedly: only the first call builds the client, and later calls either
     * re-query or reconnect.
     */
    public void init(final Context context) {
        WeatherApplication.log(getClass(), "init");
        // The lambda reassigns the field, so the following executeIfPresent reads the field again
        // and sees the new client.
        client.executeIfAbsent(() -> client = Optional.of(BillingClient.newBuilder(context.getApplicationContext())
                .enablePendingPurchases()
                .setListener((billingResult, purchases) -> purchasesUpdated(billingResult.getResponseCode(), purchases))
                .build()));
        client.executeIfPresent(client -> {
            if (client.isReady()) {
                // With a ready client the purchase query runs synchronously, so showAdverts is
                // updated before init returns.
                queryPurchases(client);
                querySkuDetails(client);
            } else {
                // When not ready, purchases and details are queried only after setup reports OK;
                // any other code just logs and leaves the state as it was.
                client.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            WeatherApplication.log(BillingManager.this.getClass(), "billingSetupFinished");
                            queryPurchases(client);
                            querySkuDetails(client);
                        } else {
                            WeatherApplication.log(BillingManager.this.getClass(), "billingSetupFinished error: " + responseCode);
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        // No reconnect happens here; the next init, addListener or
                        // launchBillingFlow call reconnects a client that is not ready.
                        WeatherApplication.log(BillingManager.this.getClass(), "billingServiceDisconnected");
                    }
                });
            }
        });
    }

    /**
     * Ends the connection but keeps the client, so a later init reconnects the same instance.
     */
    public void destroy() {
        client.executeIfPresent(BillingClient::endConnection);
    }

    /**
     * If init was never called the listener is only stored. If the client is not ready, init
     * reconnects, and the listener is then called only when the refreshed result changes the
     * stored state.
     */
    public void addListener(final Context context, final BillingAdvertListener listener) {
        listeners.add(listener);
        client.executeIfPresent(client -> {
            if (!client.isReady()) {
                init(context);
            } else {
                // Before any purchase result, showAdverts is empty and this takes the hideAdverts
                // branch.
                if (isShowAdverts()) {
                    listener.showAdverts();
                } else {
                    listener.hideAdverts();
                }
            }
        });
    }

    public void removeListener(final BillingAdvertListener listener) {
        listeners.remove(listener);
    }

    private boolean isShowAdverts() {
        return showAdverts.orElse(false);
    }

    public boolean isMonthly() {
        return monthly;
    }

    public boolean isYearly() {
        return yearly;
    }

    public boolean isPermanent() {
        return permanent;
    }

    /**
     * Returns the known value, or starts init and answers from whatever that produced. With a
     * disconnected client setup is asynchronous, so this returns false until the callback stores a
     * result.
     */
    public boolean isShowAdverts(final Context context) {
        if (showAdverts.isPresent()) {
            return showAdverts.getAsBoolean();
        } else {
            init(context);
            return isShowAdverts();
        }
    }

    public boolean isSubsSupported() {
        // False when init has not yet created the client.
        return client.isPresent() && isSubsSupported(client.get());
    }

    /**
     * Delivers cached details at once; otherwise the listener waits until querySkuDetails stores
     * them.
     */
    public void loadSkuInAppListener(final BillingSkuInAppListener skuInAppListener) {
        if (skuInAppDetails != null) {
            skuInAppListener.skuDetailsLoaded(skuInAppDetails);
        } else {
            this.skuInAppListener = skuInAppListener;
        }
    }

    public void loadSkuSubsListener(final BillingSkuSubsListener skuSubsListener) {
        if (skuSubsDetails != null) {
            skuSubsListener.skuDetailsLoaded(skuSubsDetails);
        } else {
            this.skuSubsListener = skuSubsListener;
        }
    }

    /**
     * The callback gets the response code of launching the flow, not the purchase outcome; that
     * outcome arrives later through purchasesUpdated.
     */
    public void launchBillingFlow(final Activity activity, final SkuDetails skuDetails, final Consumer<Integer> callback) {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
        // Switching between subscriptions replaces the currently active one
        if (BillingClient.SkuType.SUBS.equals(skuDetails.getType()) && (monthly || yearly)) {
            // monthly is checked first, so a user holding both subscriptions has the monthly token
            // replaced. A monthly subscriber buying the yearly plan passes monthlyPurchaseToken.
            builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldSkuPurchaseToken(monthly ? monthlyPurchaseToken : yearlyPurchaseToken).build());
        }
        final BillingFlowParams params = builder.build();
        // Without a client nothing runs and the callback is never called.
        client.executeIfPresent(client -> {
            if (client.isReady()) {
                callback.accept(client.launchBillingFlow(activity, params).getResponseCode());
            } else {
                // Reconnects first; a failed setup is reported to the callback as
                // SERVICE_UNAVAILABLE instead of the setup's own code.
                client.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            callback.accept(client.launchBillingFlow(activity, params).getResponseCode());
                        } else {
                            WeatherApplication.log(BillingManager.class, "Error launch billing flow, code: " + responseCode);
                            callback.accept(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE);
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
            }
        });
    }

    /**
     * Non-OK codes, such as a cancelled purchase, leave both the flags and showAdverts unchanged.
     */
    private void purchasesUpdated(int responseCode, List<Purchase> purchases) {
        WeatherApplication.log(getClass(), "purchasesUpdated: " + responseCode);
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (isShowAdverts(purchases)) {
                // Listeners fire only on a transition; the first result after empty always counts
                // as one.
                if (showAdverts.isEmpty() || !showAdverts.getAsBoolean()) {
                    WeatherApplication.log(getClass(), "showAdverts is true");
                    showAdverts = OptionalBoolean.of(true);
                    for (BillingAdvertListener listener : listeners) {
                        listener.showAdverts();
                    }
                }
            } else {
                if (showAdverts.isEmpty() || showAdverts.getAsBoolean()) {
                    WeatherApplication.log(getClass(), "showAdverts is false");
                    showAdverts = OptionalBoolean.of(false);
                    for (BillingAdvertListener listener : listeners) {
                        listener.hideAdverts();
                    }
                }
            }
        }
    }

    /**
     * Recomputes the three flags from this list alone, so a product missing from the list is
     * treated as not owned. Example: one purchase with sku "disable_advertising_year_99" sets
     * yearly and returns false (hide adverts); a null or empty list returns true.
     */
    private boolean isShowAdverts(final List<Purchase> purchases) {
        permanent = false;
        monthly = false;
        yearly = false;
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // Unacknowledged completed purchases are acknowledged here; the acknowledgement
                // result is ignored.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                    client.executeIfPresent(client -> client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), billingResult -> {
                    }));
                }
                // SKU matching does not check the purchase state, so any returned purchase with a
                // listed SKU sets its flag.
                for (String sku : purchase.getSkus()) {
                    switch (sku) {
                        case "disable_advertising_month":
                            monthly = true;
                            monthlyPurchaseToken = purchase.getPurchaseToken();
                            break;
                        case "disable_advertising_year_99":
                            yearly = true;
                            yearlyPurchaseToken = purchase.getPurchaseToken();
                            break;
                        case "disable_advertising":
                            permanent = true;
                            break;
                    }
                }
            }
        }
        return !permanent && !monthly && !yearly;
    }

    private boolean isSubsSupported(final BillingClient client) {
        // Subscriptions count as supported only when the feature check returns exactly OK.
        return client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Merges one-time and subscription purchases into one list; a failed query adds nothing.
     */
    private void queryPurchases(final BillingClient client) {
        List<Purchase> purchases = new ArrayList<>();
        Purchase.PurchasesResult purchasesResult = client.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            purchases.addAll(purchasesResult.getPurchasesList());
        } else {
            WeatherApplication.log(getClass(), "queryPurchases INAPP error code: " + purchasesResult.getResponseCode());
        }
        if (isSubsSupported(client)) {
            purchasesResult = client.queryPurchases(BillingClient.SkuType.SUBS);
            if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                purchases.addAll(purchasesResult.getPurchasesList());
            } else {
                WeatherApplication.log(getClass(), "queryPurchases SUBS error code: " + purchasesResult.getResponseCode());
            }
        } else {
            WeatherApplication.log(getClass(), "Subscriptions is not supported");
        }
        // Always reported as OK, so even when both queries fail the empty list turns adverts on.
        purchasesUpdated(BillingClient.BillingResponseCode.OK, purchases);
    }

    private void querySkuDetails(final BillingClient client) {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        // The one-time and subscription queries are separate because each details request takes a
        // single product type.
        builder.setSkusList(Collections.singletonList(SKU_DISABLE_ADVERTISING)).setType(BillingClient.SkuType.INAPP);
        client.querySkuDetailsAsync(builder.build(), (billingResult, skuDetails) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                skuInAppDetails = skuDetails;
                if (skuInAppListener != null) {
                    skuInAppListener.skuDetailsLoaded(skuDetails);
                    // Cleared after delivery so a pending listener is called at most once.
                    skuInAppListener = null;
                }
            }
        });
        // When subscriptions are unsupported, skuSubsDetails stays null and a waiting subscription
        // listener is never called.
        if (isSubsSupported(client)) {
            builder = SkuDetailsParams.newBuilder();
            List<String> skuList = new ArrayList<>();
            skuList.add(SKU_DISABLE_ADVERTISING_MONTH);
            skuList.add(SKU_DISABLE_ADVERTISING_YEAR);
            builder.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
            client.querySkuDetailsAsync(builder.build(), (billingResult, skuDetails) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    skuSubsDetails = skuDetails;
                    if (skuSubsListener != null) {
                        skuSubsListener.skuDetailsLoaded(skuDetails);
                        skuSubsListener = null;
                    }
                }
            });
        }
    }

    /**
     * Implemented by screens that render adverts; called on each show/hide transition and once on
     * registration when the client is ready.
     */
    public interface BillingAdvertListener {
        void showAdverts();

        void hideAdverts();
    }

    public interface BillingSkuInAppListener {
        void skuDetailsLoaded(List<SkuDetails> skuDetails);
    }

    public interface BillingSkuSubsListener {
        void skuDetailsLoaded(List<SkuDetails> skuDetails);
    }

}
