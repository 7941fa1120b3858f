/*
 * Handles two buttons on the purchase result screen, selected by variant. Variant 0 retries: it
 * reports a pay-again analytics event built from the current failure state, sets the active
 * purchase status to NONE and navigates to a new purchase creation screen. Any other variant acts
 * only when the state is a product purchase success: it sends a receipt click event, then opens
 * the receipt sending screen with the purchase id as its argument. Both paths read the result
 * state and their dependencies through the view model taken from the fragment.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.result;

import android.view.View;

import androidx.datastore.core.d1;

import com.google.android.gms.internal.measurement.m4;

import kotlin.Pair;
import kotlin.collections.builders.MapBuilder;

import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsCouponParams;
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsMappersKt;
import ru.rustore.sdk.pay.internal.presentation.analytics.PaySheetAnalytics;
import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationAction;
import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationCommands;
import ru.rustore.sdk.pay.internal.presentation.navigation.router.NavigationRouter;
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PurchaseCreationFragment;
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.ReceiptSendingFragment;
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.ApplicationPurchaseFailure;
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.ProductPurchaseFailure;
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.ProductPurchaseSuccess;
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.PurchaseResultState;
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.PurchaseResultViewModel;
import ru.rustore.sdk.pay.internal.purchase.active.data.ActivePurchaseHolder;
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseStatus;
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase;
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseProvider;
import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.ProductType;
import ru.rustore.sdk.pay.model.PurchaseId;

public final class PurchaseResultClickListener implements View.OnClickListener {

    /**
     * 0 selects the retry path; any other value selects the receipt path.
     */
    public final int variant;

    public final PurchaseResultFragment fragment;

    public PurchaseResultClickListener(PurchaseResultFragment purchaseResultFragment, int i) {
        this.variant = i;
        this.fragment = purchaseResultFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                PurchaseResultViewModel purchaseResultViewModel = (PurchaseResultViewModel) this.fragment.viewModel.getValue();
                // The state is read once. The analytics call below depends on its concrete type,
                // and a state that is neither failure type sends no event but still resets and
                // navigates.
                PurchaseResultState value = (PurchaseResultState) purchaseResultViewModel.resultState.value;
                if (value instanceof ApplicationPurchaseFailure) {
                    // Application failures always report the APPLICATION coupon parameter,
                    // together with the invoice and purchase ids from the failure result.
                    purchaseResultViewModel.getAnalytics().sendPaySheetPaymentAgain(AnalyticsCouponParams.APPLICATION, ((ApplicationPurchaseFailure) value).failureResult.invoiceId, ((ApplicationPurchaseFailure) value).failureResult.purchaseId);
                } else if (value instanceof ProductPurchaseFailure) {
                    // For a product failure the product type comes from the stored product
                    // purchase, not from the failure result, and that purchase may be absent.
                    ProductPurchase productPurchase = ((ProductPurchaseProvider) purchaseResultViewModel.diContainer.productPurchaseProvider.getValue()).getProductPurchase();
                    PaySheetAnalytics analytics = purchaseResultViewModel.getAnalytics();
                    // Stays null when no product purchase is stored or its product has no type, so
                    // the event is then sent with a null type parameter.
                    AnalyticsCouponParams analyticsCouponParams = null;
                    if (productPurchase != null) {
                        ProductType productType = productPurchase.product.productType;
                        if (productType != null) {
                            analyticsCouponParams = AnalyticsMappersKt.toAnalyticsProductType(productType);
                        }
                    }
                    analytics.sendPaySheetPaymentAgain(analyticsCouponParams, ((ProductPurchaseFailure) value).failureResult.invoiceId, ((ProductPurchaseFailure) value).failureResult.purchaseId);
                }
                ((ActivePurchaseHolder) purchaseResultViewModel.diContainer.activePurchaseHolder.getValue()).activePurchase = ActivePurchaseStatus.NONE;
                NavigationCommands navigationCommands = ((NavigationRouter) purchaseResultViewModel.diContainer.navigationRouter.getValue()).commands;
                // A new fragment instance is created for each retry and passed both as the target
                // and inside the navigation action.
                PurchaseCreationFragment purchaseCreationFragment = new PurchaseCreationFragment();
                navigationCommands.navigate(purchaseCreationFragment, new NavigationAction(purchaseCreationFragment, 0));
                return;
            default:
                PurchaseResultViewModel purchaseResultViewModel2 = (PurchaseResultViewModel) this.fragment.viewModel.getValue();
                Object state = purchaseResultViewModel2.resultState.value;
                // The receipt path acts only on a product purchase success; for any other state
                // the click does nothing.
                ProductPurchaseSuccess value2 = state instanceof ProductPurchaseSuccess ? (ProductPurchaseSuccess) state : null;
                if (value2 != null) {
                    ProductPurchase productPurchase2 = value2.productPurchase;
                    PaySheetAnalytics analytics2 = purchaseResultViewModel2.getAnalytics();
                    // The mapped parameter's key is passed with the invoice id to the helper call
                    // below.
                    AnalyticsCouponParams productTypeParams = AnalyticsMappersKt.toAnalyticsProductType(productPurchase2.product.productType);
                    InvoiceId invoiceId = productPurchase2.invoiceId;
                    PurchaseId purchaseId = productPurchase2.purchaseId;
                    // Parameters of the receipt button click event
                    MapBuilder eventParams = new MapBuilder();
                    // Base parameters are copied first, so any entry put afterwards with the same
                    // key, such as purchaseId, replaces the base value.
                    eventParams.putAll(analytics2.getBaseParams());
                    org.chromium.support_lib_boundary.util.b.a(eventParams, productTypeParams.key, invoiceId);
                    eventParams.put("purchaseId", purchaseId.getValue());
                    // The event name is a fixed string; the built map is what gets sent.
                    analytics2.sendEvent("PaySheetGetReceipt.clicked", eventParams.build());
                    NavigationRouter navigationRouter = (NavigationRouter) purchaseResultViewModel2.diContainer.navigationRouter.getValue();
                    // The same purchase id that went into the event is handed to the receipt
                    // screen under the purchaseId key.
                    PurchaseId receiptPurchaseId = productPurchase2.purchaseId;
                    NavigationCommands navigationCommands2 = navigationRouter.commands;
                    ReceiptSendingFragment receiptSendingFragment = new ReceiptSendingFragment();
                    receiptSendingFragment.H(m4.a(new Pair[]{new Pair("purchaseId", receiptPurchaseId)}));
                    navigationCommands2.navigate(receiptSendingFragment, new d1(navigationCommands2, 25, receiptSendingFragment));
                    return;
                }
                return;
        }
    }
}
