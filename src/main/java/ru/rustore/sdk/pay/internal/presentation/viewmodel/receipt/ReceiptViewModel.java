/*
 * Holds receipt state for a purchase id and pulls its collaborators from the shared dependency
 * container at construction. It fails fast when the container is absent. It keeps the product
 * provider, receipt repository, router and analytics reporter in fields. It then seeds flow with a
 * ReceiptState built from the user's stored email and a null second value. loader is built over
 * that same flow object, and b() disposes the subscription in disposable once one has been
 * assigned.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt;

import androidx.lifecycle.t0;

import com.google.android.gms.internal.ads.vt0;
import com.quarizo.weather.sky.ObservableState;

import ru.rustore.sdk.pay.internal.di.DependencyContainer;
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsReporter;
import ru.rustore.sdk.pay.internal.presentation.navigation.router.Router;
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseProvider;
import ru.rustore.sdk.pay.internal.receipt.data.ReceiptRepository;
import ru.rustore.sdk.pay.internal.user.data.AppUserEmailRepository;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.RuStorePaymentException;

public final class ReceiptViewModel extends t0 {
    /**
     * This field is public and is not assigned in this class; b() skips disposal while it is null.
     */
    public ru.rustore.sdk.reactive.observable.f disposable;
    public final PurchaseId purchaseId;
    public final ProductPurchaseProvider product;
    public final ReceiptRepository receiptRepository;
    public final Router router;
    public final AnalyticsReporter analytics;
    public final vt0 flow;
    public final ObservableState loader;

    public ReceiptViewModel(PurchaseId purchaseId) {
        super();
        DependencyContainer container = DependencyContainer.instance;
        // Without a container, no collaborator can be resolved, so construction stops with
        // RuStorePayClientNotCreated.
        if (container == null) {
            throw new RuStorePaymentException.RuStorePayClientNotCreated("To get an instance of the RuStorePayClient, you must first initialize it",
                    null, 2, null);
        }
        this.purchaseId = purchaseId;
        this.product = (ProductPurchaseProvider) container.productPurchaseProvider.getValue();
        // The email repository is used only to read its email below; it is not kept as a field.
        AppUserEmailRepository emailRepository = (AppUserEmailRepository) container.appUserEmailRepository.getValue();
        this.receiptRepository = (ReceiptRepository) container.receiptRepository.getValue();
        this.router = (Router) container.router.getValue();
        this.analytics = (AnalyticsReporter) container.analytics.getValue();
        // The email is read once, at construction, and the second value of the state starts as
        // null.
        ReceiptState receiptState = new ReceiptState(emailRepository.email, null);
        vt0 stateFlow = new vt0(receiptState);
        this.flow = stateFlow;
        this.loader = new ObservableState(25, stateFlow);
    }

    @Override
    public final void b() {
        // A local copy keeps the null check and the dispose call on the same reference.
        ru.rustore.sdk.reactive.observable.f current = this.disposable;
        if (current != null) {
            current.dispose();
        }
    }
}
