/*
 * Creates a purchase on the server for the active purchase and drives the pay-sheet screen state
 * from the result, from coupon status updates and from payment-method selection updates. The init
 * block chains a network request, response parsing, domain mapping and saving, then wraps the
 * active purchase and saved info into a ContentStateProductData that proceedSuccessProductPurchase
 * hands to state. Failures go to handleProductPurchaseError, which opens the result screen. The
 * public methods branch on the current state and do nothing in PurchaseCreationDefault, and every
 * subscription is kept in disposables until onCleared.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation

import androidx.core.app.d1
import androidx.lifecycle.ViewModel

import com.google.android.gms.dynamite.g
import com.google.android.gms.internal.ads.vt0
import com.google.android.gms.internal.measurement.c4
import com.google.android.gms.internal.measurement.f4
import com.google.firebase.crashlytics.internal.model.t1
import com.quarizo.weather.sky.ReadOnlyFlow

import dev.fluttercommunity.plus.connectivity.a

import org.chromium.support_lib_boundary.util.b
import org.json.JSONObject

import ru.rustore.sdk.pay.internal.di.PayComponent
import ru.rustore.sdk.pay.internal.network.connection.NetworkRequest
import ru.rustore.sdk.pay.internal.payment.method.domain.BankPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.CardPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.NewCardPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.UnsupportedPaymentMethod
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsMapper
import ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics
import ru.rustore.sdk.pay.internal.presentation.navigation.router.PayRouter
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PaymentMethodItem
import ru.rustore.sdk.pay.internal.purchase.active.domain.PreferredOneStepFlow
import ru.rustore.sdk.pay.internal.purchase.active.domain.PreferredTwoStepFlow
import ru.rustore.sdk.pay.internal.purchase.active.domain.ProductPurchaseFlow
import ru.rustore.sdk.pay.internal.purchase.active.domain.TwoStepPaymentFlow
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResultDomain
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.CallbackObserver
import ru.rustore.sdk.reactive.single.SingleMap
import ru.rustore.sdk.reactive.single.SingleTransform

internal class PurchaseCreationViewModel : ViewModel() {
    /**
     * The ViewModel cannot be built before the pay client exists: a null PayComponent.instance
     * throws RuStorePayClientNotCreated from the constructor.
     */
    private val container: PayComponent = PayComponent.instance
        ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
            "To get an instance of the RuStorePayClient, you must first initialize it"
        )
    /**
     * Holds the creation observer, the two stream subscriptions and one more observer for each
     * card payment started in proceedPayment; onCleared disposes them all.
     */
    private val disposables = mutableListOf<Disposable>()

    /**
     * Starts in PurchaseCreationDefault, the state in which selectPaymentMethod, proceedPayment
     * and trackAvailableMethods make no state change and log nothing.
     */
    private val state = vt0(PurchaseCreationDefault)
    val connectivity = a(23, state)

    private val eventChannel = d1(3)
    val uiEvents = ReadOnlyFlow(25, eventChannel)

    init {
        // The same empty header map is sent with either creation request.
        val headers = emptyMap<String, String>()
        // Without an active purchase the constructor throws RuStorePayInvalidActivePurchase, so no
        // request is made.
        val purchase = container.activePurchaseInteractor.getActivePurchase()
            ?: throw RuStorePaymentException.RuStorePayInvalidActivePurchase()

        // The purchase flow picks the endpoint; both branches run the same request, parse, map and
        // save chain, and differ only in the path and in whether preferredPurchaseType is sent.
        val purchaseSingle = when (val flow = purchase.flow) {
            is ProductPurchaseFlow -> {
                val useCase = container.createProductPurchaseUseCase
                val params = purchase.params
                val repository = useCase.repository
                val dataSource = repository.dataSource
                val api = dataSource.api
                // For a productId of "gold" the path becomes "api/v1/purchases/products/gold".
                val path = "api/v1/purchases/products/" + params.productId.value
                // A missing quantity is sent as 1; preferredPurchaseType is "ONE_STEP" for
                // PreferredOneStepFlow and "TWO_STEP" for PreferredTwoStepFlow.
                val body = JSONObject(
                    mapOf(
                        "quantity" to (params.quantity?.value ?: 1),
                        "orderId" to params.orderId?.value,
                        "developerPayload" to params.developerPayload?.value,
                        "appUserId" to params.appUserId?.value,
                        "appUserEmail" to params.appUserEmail?.value,
                        "preferredPurchaseType" to when (flow) {
                            is PreferredOneStepFlow -> "ONE_STEP"
                            is PreferredTwoStepFlow -> "TWO_STEP"
                        },
                    )
                ).toString()
                    // Undo JSONObject's escaping of '/'
                    .replace("\\/", "/")
                val response = api.networkClient.execute(NetworkRequest(path, body, headers))
                // Each SingleMap feeds the next, so the value produced by savePurchase becomes the
                // value of purchaseSingle.
                val parsed = SingleMap(response) { dto -> dataSource.parseResponse(dto) }
                val mapped = SingleMap(parsed) { dto -> repository.toDomain(dto) }
                SingleMap(mapped) { purchaseInfo -> repository.savePurchase(purchaseInfo) }
            }

            is TwoStepPaymentFlow -> {
                val useCase = container.createTwoStepPaymentUseCase
                val params = purchase.params
                val repository = useCase.repository
                val dataSource = repository.dataSource
                val api = dataSource.api
                // For a productId of "gold" the path becomes
                // "api/v1/purchases/products/gold/twoStepPayment"; this body carries no
                // preferredPurchaseType.
                val path = "api/v1/purchases/products/" + params.productId.value + "/twoStepPayment"
                val body = JSONObject(
                    mapOf(
                        "quantity" to (params.quantity?.value ?: 1),
                        "orderId" to params.orderId?.value,
                        "developerPayload" to params.developerPayload?.value,
                        "appUserId" to params.appUserId?.value,
                        "appUserEmail" to params.appUserEmail?.value,
                    )
                ).toString()
                    // Undo JSONObject's escaping of '/'
                    .replace("\\/", "/")
                val response = api.networkClient.execute(NetworkRequest(path, body, headers))
                val parsed = SingleMap(response) { dto -> dataSource.parseResponse(dto) }
                val mapped = SingleMap(parsed) { dto -> repository.toDomain(dto) }
                SingleMap(mapped) { purchaseInfo -> repository.savePurchase(purchaseInfo) }
            }
        }

        // Pairs the active purchase with the created purchase info so the next step can
        // destructure both into ContentStateProductData.
        val purchaseData = SingleTransform(
            purchaseSingle,
            { purchaseInfo -> purchase to purchaseInfo },
            1,
        )
        val productData = SingleTransform(
            purchaseData,
            { (activePurchase, purchaseInfo) -> ContentStateProductData(activePurchase, purchaseInfo) },
            1,
        )
        val observed = t1.r(productData, Schedulers.main())
        // Success goes to proceedSuccessProductPurchase and any failure in the chain goes to
        // handleProductPurchaseError.
        val observer = CallbackObserver(::handleProductPurchaseError, ::proceedSuccessProductPurchase)
        observed.subscribe(observer)
        // Kept so that onCleared can dispose it if the request is still pending.
        disposables.add(observer)

        // Coupon status errors take the same path as a failed purchase creation and open the
        // result screen.
        disposables.add(
            c4.A(
                g.I(
                    f4.N(b.r(container.couponStatusUseCase.repository.dataSource.couponStatus), Schedulers.io()),
                    Schedulers.main(),
                ),
                { error: Throwable -> handleProductPurchaseError(error) },
                { couponStatus: CouponStatus ->
                    val currentState = state.d
                    // A coupon status that arrives while the state is not ContentState is ignored
                    // here; it is not stored for later.
                    if (currentState is ContentState) {
                        state.d(currentState.copy(couponStatus = couponStatus))
                    }
                },
                2,
            )
        )
        // Passes null as the error handler, so only emitted payment methods are handled for this
        // stream.
        disposables.add(
            c4.A(
                g.I(
                    f4.N(b.r(container.selectedPaymentMethodRepository.updates), Schedulers.io()),
                    Schedulers.main(),
                ),
                null,
                { method: PaymentMethod ->
                    val currentState = state.d
                    // Only a ContentState takes the new selection; selectPaymentMethod publishes
                    // to this same stream, so a ContentState can receive the same selection twice.
                    if (currentState is ContentState) {
                        state.d(
                            currentState.copy(
                                availableMethods = currentState.availableMethods.markSelectedMethods(method),
                                selectedPaymentMethod = method,
                            )
                        )
                    }
                },
                3,
            )
        )
    }

    override fun onCleared() {
        // Disposes every subscription collected in disposables, including card-payment observers
        // added later by proceedPayment.
        disposables.forEach { it.dispose() }
    }

    fun getAnalytics(): PayAnalytics = container.analytics

    fun selectPaymentMethod(method: PaymentMethod) {
        val paymentMethodRepository = container.selectedPaymentMethodRepository
        // Writes and publishes only on a change, so picking the already selected method does not
        // emit another update to subscribers of updates.
        if (paymentMethodRepository.selectedPaymentMethod != method) {
            paymentMethodRepository.selectedPaymentMethod = method
            paymentMethodRepository.updates.publish(method)
        }

        // Both content states get the updated selection; only ContentState also logs the
        // PaySheetPaymentMethodSelect event.
        when (val currentState = state.d as PurchaseCreationState) {
            is PurchaseCreationStateBase -> {
                state.d(
                    currentState.copy(
                        availableMethods = currentState.availableMethods.markSelectedMethods(method),
                        selectedPaymentMethod = method,
                    )
                )
            }
            is ContentState -> {
                state.d(
                    currentState.copy(
                        availableMethods = currentState.availableMethods.markSelectedMethods(method),
                        selectedPaymentMethod = method,
                    )
                )

                val analytics = getAnalytics()
                val productType = AnalyticsMapper.mapProductType(currentState.paySheetInfo.product.productType)
                val paySheetInfo = currentState.paySheetInfo
                // Keys are inserted in order, so purchaseId and method_type override any equal
                // keys from the base parameters.
                val params = buildMap<String, String> {
                    putAll(analytics.baseParams())
                    b.a(this, productType.value, paySheetInfo.invoiceId)
                    put("purchaseId", paySheetInfo.purchaseId.value)
                    put("method_type", AnalyticsMapper.methodType(method))
                }
                analytics.logEvent("PaySheetPaymentMethodSelect", params)
            }
            PurchaseCreationDefault -> Unit
        }
    }

    fun getRouter(): PayRouter = container.router

    /**
     * Keeps null entries as null and sets isSelected only on items whose paymentMethod equals
     * method; for [card A, bank B, null] and B the result is [A unselected, B selected, null].
     */
    private fun List<PaymentMethodItem?>.markSelectedMethods(method: PaymentMethod): List<PaymentMethodItem?> {
        return map {
            it?.copy(isSelected = it.paymentMethod == method)
        }
    }

    /**
     * Returns without action for PurchaseCreationStateBase, a CouponErrorState coupon or no
     * selected method; otherwise logs PaySheetPaymentProceed before dispatching on the method
     * type.
     */
    fun proceedPayment() {
        when (val currentState = state.d as PurchaseCreationState) {
            is PurchaseCreationStateBase -> {
                return
            }
            is ContentState -> {
                if (currentState.couponStatus is CouponErrorState) return
                val method = currentState.selectedPaymentMethod ?: return

                val analytics = getAnalytics()
                val productType = AnalyticsMapper.mapProductType(currentState.paySheetInfo.product.productType)
                val paySheetInfo = currentState.paySheetInfo
                val params = buildMap<String, String> {
                    putAll(analytics.baseParams())
                    b.a(this, productType.value, paySheetInfo.invoiceId)
                    put("purchaseId", paySheetInfo.purchaseId.value)
                    put("method_type", AnalyticsMapper.methodType(method))
                }
                analytics.logEvent("PaySheetPaymentProceed", params)

                when (method) {
                    is CardPaymentMethod -> {
                        // Setting PurchaseCreationDefault first makes later proceedPayment calls
                        // and the state branches of selectPaymentMethod do nothing while the card
                        // payment is prepared.
                        state.d(PurchaseCreationDefault)
                        val confirmation = container.cardPaymentUseCase.prepare(currentState.paySheetInfo.purchaseId)
                        val observed = t1.r(confirmation, Schedulers.main())
                        // On success navigates to card credentials with the purchaseId and payment
                        // URL; a failure goes to handleProductPurchaseError, which finds no
                        // ContentState if the state is still PurchaseCreationDefault and so sends
                        // null ids.
                        val observer = CallbackObserver(::handleProductPurchaseError) { paymentUrl: String ->
                            getRouter().navigator.getCardCredentials(currentState.paySheetInfo.purchaseId, paymentUrl)
                        }
                        observed.subscribe(observer)
                        disposables.add(observer)
                    }
                    is BankPaymentMethod -> {
                        getRouter().navigator.openBankSelection(method.bankId)
                    }
                    is NewCardPaymentMethod -> {
                        getRouter().navigator.goToNewBankCard(currentState.paySheetInfo.purchaseId)
                    }
                    is UnsupportedPaymentMethod -> {
                        // The exception leaves proceedPayment and reaches its caller after the
                        // proceed event has already been logged.
                        throw IllegalStateException("Unsupported payment method")
                    }
                }
            }
            PurchaseCreationDefault -> Unit
        }
    }

    /**
     * Both content branches log the same PaySheetPaymentAvailableMethods event, built from the
     * current state's fields.
     */
    fun trackAvailableMethods() {
        when (val currentState = state.d as PurchaseCreationState) {
            is PurchaseCreationStateBase -> {
                val analytics = getAnalytics()
                val appliedCoupon = currentState.couponStatus as? AppliedCouponState
                val couponId = appliedCoupon?.coupon?.couponCode
                val productType = AnalyticsMapper.mapProductType(currentState.paySheetInfo.product.productType)
                val paySheetInfo = currentState.paySheetInfo
                val methods = currentState.availableMethods
                    .filterIsInstance<PaymentMethodItem>()
                    .map { it.paymentMethod }
                // Null items are dropped and duplicate methods are removed before joining with the
                // default ", " separator, so [card, card, bank] yields two method types.
                val paymentMethods = methods.distinct().joinToString { AnalyticsMapper.methodType(it) }
                val params = buildMap<String, String> {
                    putAll(analytics.baseParams())
                    // id_coupon is added only when the coupon is an AppliedCouponState with a
                    // non-null couponCode.
                    if (couponId != null) {
                        put("id_coupon", couponId)
                    }
                    b.a(this, productType.value, paySheetInfo.invoiceId)
                    put("purchaseId", paySheetInfo.purchaseId.value)
                    put("paymentMethods", paymentMethods)
                }
                analytics.logEvent("PaySheetPaymentAvailableMethods", params)
            }
            is ContentState -> {
                val analytics = getAnalytics()
                val appliedCoupon = currentState.couponStatus as? AppliedCouponState
                val couponId = appliedCoupon?.coupon?.couponCode
                val productType = AnalyticsMapper.mapProductType(currentState.paySheetInfo.product.productType)
                val paySheetInfo = currentState.paySheetInfo
                val methods = currentState.availableMethods
                    .filterIsInstance<PaymentMethodItem>()
                    .map { it.paymentMethod }
                val paymentMethods = methods.distinct().joinToString { AnalyticsMapper.methodType(it) }
                val params = buildMap<String, String> {
                    putAll(analytics.baseParams())
                    if (couponId != null) {
                        put("id_coupon", couponId)
                    }
                    b.a(this, productType.value, paySheetInfo.invoiceId)
                    put("purchaseId", paySheetInfo.purchaseId.value)
                    put("paymentMethods", paymentMethods)
                }
                analytics.logEvent("PaySheetPaymentAvailableMethods", params)
            }
            PurchaseCreationDefault -> Unit
        }
    }

    private fun proceedSuccessProductPurchase(data: ContentStateProductData) {
        // Replaces the loading state with the ContentState built from the created purchase.
        state.d(data.contentState)
    }

    private fun handleProductPurchaseError(error: Throwable) {
        // Outside ContentState every purchase field passed to the result is null and only the
        // error is set.
        val paySheetInfo = (state.d as? ContentState)?.paySheetInfo
        val purchaseResultDomain = PurchaseResultDomain(
            paySheetInfo?.orderId,
            paySheetInfo?.purchaseId,
            paySheetInfo?.productId,
            paySheetInfo?.invoiceId,
            paySheetInfo?.product?.quantity,
            paySheetInfo?.purchaseType,
            paySheetInfo?.isTestPurchase,
            error,
        )
        // Used for creation failures, coupon stream errors and card-payment preparation errors
        // alike, each ending on the result screen.
        getRouter().navigator.showResult(purchaseResultDomain)
    }
}
