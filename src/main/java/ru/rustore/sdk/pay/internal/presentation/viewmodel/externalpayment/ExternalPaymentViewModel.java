/*
 * Holds the state of an external payment step for a given purchase id, built from the product
 * purchase in the shared dependency container. The constructor fails fast in three cases: the
 * container is absent, no active purchase is set, or no product purchase is available. Otherwise
 * it seeds flow with an ExternalPaymentState and builds loader over that same flow object.
 * buildFailureDetails later reads that state back and copies the purchase's identifiers, together
 * with an error, into a PurchaseFailureDetails. b() disposes whatever subscription has been stored
 * in disposable.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment;

import androidx.fragment.app.w;
import androidx.lifecycle.t0;

import com.google.android.gms.internal.ads.vt0;
import com.quarizo.weather.sky.ObservableState;

import ru.rustore.sdk.pay.internal.di.DependencyContainer;
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseProvider;
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase;
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseProvider;
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseFailureDetails;
import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.OrderId;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.PurchaseType;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import ru.rustore.sdk.reactive.observable.j;

public final class ExternalPaymentViewModel extends t0 {
    /**
     * This field is public and is not assigned in this class; b() skips disposal while it is null.
     */
    public j disposable;
    public final DependencyContainer container;
    public final PurchaseId purchaseId;
    public final ObservableState loader;
    public final vt0 flow;

    public ExternalPaymentViewModel(PurchaseId purchaseId) {
        super();
        // A null container means the pay client was not set up, which is reported as
        // RuStorePayClientNotCreated with the message below.
        DependencyContainer container = DependencyContainer.instance;
        if (container == null) {
            throw new RuStorePaymentException.RuStorePayClientNotCreated("To get an instance of the RuStorePayClient, you must first initialize it",
                    null, 2, null);
        }
        this.container = container;
        this.purchaseId = purchaseId;
        ActivePurchaseProvider activePurchaseProvider = (ActivePurchaseProvider) container.activePurchaseProvider.getValue();
        // Only the presence of an active purchase is checked; the purchase itself is not kept.
        if (activePurchaseProvider.getActivePurchase() == null) {
            throw new RuStorePaymentException.RuStorePayInvalidActivePurchase(null, null, 3, null);
        }
        ProductPurchaseProvider productPurchaseProvider = (ProductPurchaseProvider) container.productPurchaseProvider.getValue();
        ProductPurchase productPurchase = productPurchaseProvider.getProductPurchase();
        // A missing product purchase throws IllegalArgumentException, so the initial state is
        // always built from a non-null purchase.
        if (productPurchase == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        ExternalPaymentState externalPaymentState = new ExternalPaymentState(productPurchase);
        vt0 stateFlow = new vt0(externalPaymentState);
        this.flow = stateFlow;
        // loader is built over the same stateFlow object that is stored in flow.
        this.loader = new ObservableState(25, stateFlow);
    }

    @Override
    public final void b() {
        // The field is copied to a local, so the null check and dispose act on the same reference.
        j current = this.disposable;
        if (current != null) {
            current.dispose();
        }
    }

    public final PurchaseFailureDetails buildFailureDetails(Throwable error) {
        // Reads the value currently held in flow.d. Any value other than an ExternalPaymentState
        // throws w(16) instead of returning details.
        Object state = this.flow.d;
        if (!(state instanceof ExternalPaymentState)) {
            throw new w(16);
        }
        ProductPurchase productPurchase = ((ExternalPaymentState) state).productPurchase;
        PurchaseId purchaseId = productPurchase.purchaseId;
        InvoiceId invoiceId = productPurchase.invoiceId;
        OrderId orderId = productPurchase.orderId;
        // Quantity comes from the nested details object; the other values come directly from the
        // product purchase.
        Quantity quantity = productPurchase.details.quantity;
        ProductId productId = productPurchase.productId;
        PurchaseType purchaseType = productPurchase.purchaseType;
        Boolean sandbox = productPurchase.sandbox;
        // The argument order differs from the read order above: orderId first, then purchaseId,
        // productId, invoiceId, quantity, purchaseType, sandbox and the error.
        return new PurchaseFailureDetails(orderId, purchaseId, productId, invoiceId, quantity, purchaseType, sandbox, error);
    }
}
