/*
 * Holds the state of a bank selection screen for one purchase. On construction it takes its
 * collaborators from the shared dependency container and starts a GET request for the bank list.
 * The response passes through two mapping stages and is observed on the main scheduler by a pair
 * of BankCallback instances. Screen state begins as BankInitialState inside a listener that the
 * exposed state wrapper is built on. Subscriptions are collected in a list and disposed when the
 * view model is cleared. handleError turns a failure into a purchase result route built from the
 * stored product purchase, and analyticsSource derives the analytics product type parameter.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.bank;

import androidx.concurrent.futures.n;
import androidx.fragment.app.w;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.internal.ads.vt0;
import com.google.firebase.crashlytics.internal.model.t1;
import com.quarizo.weather.sky.StateHolderWrapper;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.l;

import ru.rustore.sdk.pay.internal.di.DependencyContainer;
import ru.rustore.sdk.pay.internal.network.connection.GetRequest;
import ru.rustore.sdk.pay.internal.payment.method.sbp.data.BankListApi;
import ru.rustore.sdk.pay.internal.payment.method.sbp.data.BankListDataSource;
import ru.rustore.sdk.pay.internal.payment.method.sbp.data.BankListRepository;
import ru.rustore.sdk.pay.internal.payment.method.sbp.domain.BankListUseCase;
import ru.rustore.sdk.pay.internal.payment.method.sbp.domain.SbpPaymentInteractor;
import ru.rustore.sdk.pay.internal.payment.method.sbp.domain.SbpPaymentRepository;
import ru.rustore.sdk.pay.internal.payment.type.domain.PaymentTypeUseCase;
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsCouponParams;
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsMappersKt;
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsTracker;
import ru.rustore.sdk.pay.internal.presentation.navigation.router.PurchaseRouter;
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchase;
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseUseCase;
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseMapper;
import ru.rustore.sdk.pay.internal.purchase.application.domain.PurchaseApplicationUseCase;
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase;
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseProvider;
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseTypeUpdater;
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseFailureDetails;
import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.OrderId;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductType;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.PurchaseType;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import ru.rustore.sdk.reactive.core.Disposable;
import ru.rustore.sdk.reactive.core.Schedulers;
import ru.rustore.sdk.reactive.observable.CallbackObserver;
import ru.rustore.sdk.reactive.single.Single;
import ru.rustore.sdk.reactive.single.SingleMap;
import ru.rustore.sdk.reactive.single.SingleSource;

public final class BankViewModel extends ViewModel {
    public final ActivePurchaseUseCase activePurchaseUseCase;
    /**
     * Built over bankListener, so it exposes the same state that starts as BankInitialState.
     */
    public final StateHolderWrapper bankLiveData;
    public final vt0 bankListener;
    public final ProductPurchaseTypeUpdater purchaseDomain;
    public final PurchaseId purchaseId;
    public final ProductPurchaseProvider productPurchaseProvider;
    public final PurchaseRouter router;
    public final AnalyticsTracker analytics;
    /**
     * Holds every subscription this view model starts, so that onCleared can dispose them.
     */
    public final ArrayList disposables;
    public final SbpPaymentRepository sbpPaymentGateway;
    public final SbpPaymentInteractor sbpPaymentDomain;
    public final PaymentTypeUseCase paymentTypeUseCase;

    /**
     * The purchase id is stored as given; construction also starts the bank list request, so each
     * new instance triggers one request.
     */
    public BankViewModel(PurchaseId purchaseId) {
        super();
        DependencyContainer dependencyContainer = DependencyContainer.instance;
        // The dependency container must be set before any instance is created; otherwise
        // construction fails with RuStorePayClientNotCreated.
        if (dependencyContainer == null) {
            throw new RuStorePaymentException.RuStorePayClientNotCreated("To get an instance of the RuStorePayClient, you must first initialize it", null, 2, null);
        }
        this.purchaseId = purchaseId;
        // The bank list use case is kept only in a local because it is needed only to start the
        // request below.
        BankListUseCase sbpDomain = (BankListUseCase) dependencyContainer.bankListUseCase.getValue();
        this.activePurchaseUseCase = (ActivePurchaseUseCase) dependencyContainer.activePurchaseUseCase.getValue();
        ApplicationPurchaseMapper applicationPurchaseMapper = (ApplicationPurchaseMapper) dependencyContainer.applicationPurchaseMapper.getValue();
        this.productPurchaseProvider = (ProductPurchaseProvider) dependencyContainer.productPurchaseProvider.getValue();
        this.sbpPaymentDomain = (SbpPaymentInteractor) dependencyContainer.sbpPaymentInteractor.getValue();
        this.sbpPaymentGateway = (SbpPaymentRepository) dependencyContainer.sbpPaymentRepository.getValue();
        PurchaseApplicationUseCase purchaseApplicationUseCase = (PurchaseApplicationUseCase) dependencyContainer.purchaseApplicationUseCase.getValue();
        this.purchaseDomain = (ProductPurchaseTypeUpdater) dependencyContainer.productPurchaseTypeUpdater.getValue();
        this.router = (PurchaseRouter) dependencyContainer.purchaseRouter.getValue();
        this.paymentTypeUseCase = (PaymentTypeUseCase) dependencyContainer.paymentTypeUseCase.getValue();
        this.analytics = (AnalyticsTracker) dependencyContainer.analyticsTracker.getValue();
        // The initial state is set here, before the request starts, so observers see
        // BankInitialState until a callback runs.
        this.bankListener = new vt0(BankInitialState.INSTANCE);
        this.bankLiveData = new StateHolderWrapper(25, bankListener);
        this.disposables = new ArrayList();
        // Load the bank list and deliver the result on the main scheduler
        BankListRepository bankListRepository = sbpDomain.repository;
        BankListDataSource bankListDataSource = bankListRepository.dataSource;
        BankListApi bankListApi = bankListDataSource.api;
        // Same request shape and path for every purchase; the purchase id is not part of it.
        GetRequest requestModel = new GetRequest("api/v1/bank");
        Single singleRequestModel = bankListApi.client.execute(requestModel);
        n map = new n(15, bankListDataSource);
        // Two SingleMap stages are chained: the first is given the data source, the second the
        // repository, and the second receives the first stage's output.
        SingleMap single = new SingleMap(singleRequestModel, (l) map);
        n catchPurchaseError = new n(16, bankListRepository);
        SingleMap single2 = new SingleMap((SingleSource) single, (l) catchPurchaseError);
        kotlin.l schedulers = Schedulers.mainSchedulerLazy;
        Single singleObserveOn = t1.r(single2, Schedulers.getMainScheduler());
        // Variants 0 and 1 are passed as the observer's first and second callbacks respectively;
        // swapping them would swap their roles.
        BankCallback successCallback = new BankCallback(this, 0);
        BankCallback errorCallback = new BankCallback(this, 1);
        CallbackObserver subscribe = new CallbackObserver(successCallback, errorCallback);
        singleObserveOn.subscribe(subscribe);
        // The observer is stored so that onCleared disposes it along with any later subscription.
        this.disposables.add(subscribe);
    }

    /**
     * Returns the analytics parameter for the stored product purchase's type. The result is null
     * when there is no active purchase, no stored product purchase, or a product without a type.
     */
    public static final AnalyticsCouponParams analyticsSource(BankViewModel viewModel) {
        ActivePurchase activePurchase = viewModel.activePurchaseUseCase.getActivePurchase();
        if (activePurchase != null) {
            ProductPurchase productPurchase = viewModel.productPurchaseProvider.getProductPurchase();
            if (productPurchase != null) {
                ProductType productType = productPurchase.product.productType;
                if (productType != null) {
                    return AnalyticsMappersKt.toAnalyticsProductType(productType);
                }
            }
            return null;
        } else if (activePurchase == null) {
            return null;
        } else {
            throw new w(16);
        }
    }

    @Override
    public final void onCleared() {
        // Disposes each stored subscription in insertion order.
        Iterator it = this.disposables.iterator();
        while (it.hasNext()) {
            ((Disposable) it.next()).dispose();
        }
    }

    /**
     * Requires an active purchase. With one, each field of the failure details is copied from the
     * stored product purchase, or is null when none is stored, then the throwable is added and the
     * purchase result screen is opened. With none, RuStorePayInvalidActivePurchase is thrown.
     */
    public final void handleError(Throwable th) {
        ActivePurchase activePurchase = this.activePurchaseUseCase.getActivePurchase();
        if (activePurchase != null) {
            ProductPurchase productPurchase = this.productPurchaseProvider.getProductPurchase();
            PurchaseId purchaseId2 = productPurchase != null ? productPurchase.purchaseId : null;
            InvoiceId invoiceId = productPurchase != null ? productPurchase.invoiceId : null;
            OrderId orderId = productPurchase != null ? productPurchase.orderId : null;
            Quantity quantity = productPurchase != null ? productPurchase.product.quantity : null;
            ProductId productId = productPurchase != null ? productPurchase.productId : null;
            PurchaseType purchaseType = productPurchase != null ? productPurchase.purchaseType : null;
            // Boxed so that it can be null when no product purchase is stored.
            Boolean sandbox = productPurchase != null ? Boolean.valueOf(productPurchase.sandbox) : null;
            // The values are read in a different order from the constructor's parameters (orderId,
            // purchaseId, productId, invoiceId, quantity, purchaseType, sandbox, throwable), so
            // keep the arguments in that order when editing.
            PurchaseFailureDetails purchaseFailure = new PurchaseFailureDetails(orderId, purchaseId2, productId, invoiceId, quantity, purchaseType, sandbox, th);
            this.router.commands.openPurchaseResult(purchaseFailure);
            return;
        } else if (activePurchase == null) {
            throw new RuStorePaymentException.RuStorePayInvalidActivePurchase(null, null, 3, null);
        }
    }
}
