/*
 * Turns a finished PurchaseResult into a display state and its side effects. On construction it
 * fetches the dependency container and starts the state at ProgressState. It then registers the
 * result as the active purchase, stamped with a product purchase type when one is known. A
 * ResultCallback later calls buildUiState to pick the success, failure or bank-app state and
 * stores it. handleResultEffects then reads that stored state to send analytics, schedule the
 * coupon sheet for successes and clear the held payment type. purchaseSubscription carries the
 * scheduled coupon work until onCleared disposes it.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

import androidx.lifecycle.t0
import com.google.android.gms.internal.ads.vt0
import com.google.android.gms.internal.measurement.k5
import com.google.firebase.crashlytics.internal.model.t1
import com.quarizo.weather.sky.ReadOnlyState
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponStatus
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.payment.type.domain.NewCardPaymentType
import ru.rustore.sdk.pay.internal.payment.type.domain.SbpPaymentType
import ru.rustore.sdk.pay.internal.payment.type.domain.VkIdPaymentType
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsCouponParams
import ru.rustore.sdk.pay.internal.presentation.analytics.PaySheetAnalytics
import ru.rustore.sdk.pay.internal.presentation.analytics.errorName
import ru.rustore.sdk.pay.internal.presentation.analytics.toAnalyticsProductType
import ru.rustore.sdk.pay.internal.presentation.model.PresentationException
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponSheetAction
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchase
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.purchase.result.domain.ApplicationPurchaseResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductSuccess
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseCancelled
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseFailure
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseFailureDetails
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseSuccess
import ru.rustore.sdk.pay.internal.purchase.result.domain.UnknownPurchaseResult
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.observable.Disposable
import ru.rustore.sdk.reactive.single.SingleFromCallable

internal class PurchaseResultViewModel(
    val purchaseResult: PurchaseResult
) : t0() {

    /**
     * Read at construction; if DependencyContainer.instance is null the view model cannot be built
     * and RuStorePayClientNotCreated is thrown, so the pay client must be initialized first.
     */
    val diContainer = DependencyContainer.instance
        ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
            "To get an instance of the RuStorePayClient, you must first initialize it"
        )

    /**
     * Starts in ProgressState with the sandbox flag read once here; the callback later replaces it
     * with a state from buildUiState.
     */
    val resultState = vt0(
        ProgressState(diContainer.sandboxInteractor.value.isSandboxEnabled().enabled)
    )

    val state = ReadOnlyState(25, resultState)

    /**
     * Runs after diContainer and resultState are set, since it reads diContainer. The result is
     * rebuilt with a purchase type only when a type is found; otherwise the original result is
     * stored unchanged.
     */
    init {
        // Ignores its argument and asks the product purchase provider for the current purchase;
        // returns null when there is none, which leaves the result as it was.
        fun productTypeFromProductPurchase(state: PurchaseResult) : PurchaseType? {
            return diContainer.productPurchaseProvider.value.getProductPurchase()?.purchaseType
        }

        // Always returns null, so application results skip the rebuilding block below and are kept
        // as they are.
        fun productTypeFromApplicationPurchase(state: PurchaseResult) : PurchaseType? {
            // Application purchases carry no purchase type here
            diContainer.applicationPurchaseProvider.value.repository.source
            return null
        }

        // The purchase type is only applied to the result handed to the active purchase holder
        val activeResult = when (val purchaseResult = this.purchaseResult) {
            is ProductPurchaseResult ->
                productTypeFromProductPurchase(purchaseResult)

            is ApplicationPurchaseResult ->
                productTypeFromApplicationPurchase(purchaseResult)

        }?.let { purchaseType ->
            when (val purchaseResult = this.purchaseResult) {
                is ProductSuccess -> {
                    // Same product purchase with the found purchase type applied; the failure and
                    // cancelled branches likewise copy their fields and replace only the type.
                    val productPurchase = ProductPurchase.withPurchaseType(
                        purchaseResult.value, purchaseType
                    )
                    ProductSuccess(productPurchase)
                }

                is PurchaseFailureDetails ->
                    PurchaseFailureDetails(
                        purchaseResult.orderId,
                        purchaseResult.purchaseId,
                        purchaseResult.productId,
                        purchaseResult.invoiceId,
                        purchaseResult.quantity,
                        purchaseType,
                        purchaseResult.flag,
                        purchaseResult.cause
                    )

                is PurchaseCancelled ->
                    PurchaseCancelled(purchaseResult.purchaseId, purchaseType)

                is PurchaseSuccess -> {
                    // Rebuilt from the original purchase id, invoice id and status with the found
                    // type; the last argument is null.
                    val applicationPurchase = ApplicationPurchase(
                        purchaseResult.value.purchaseId,
                        purchaseResult.value.invoiceId,
                        purchaseResult.value.status,
                        purchaseType,
                        null,
                    )
                    PurchaseSuccess(applicationPurchase)
                }

                is PurchaseFailure ->
                    PurchaseFailure(
                        purchaseResult.purchaseId,
                        purchaseResult.invoiceId,
                        purchaseType,
                        purchaseResult.cause
                    )

                is UnknownPurchaseResult -> throw NullPointerException()

                else -> null
            } ?: purchaseResult
        } ?: this.purchaseResult

        // Each successfully constructed view model replaces the holder's active purchase with this
        // result, rebuilt or original.
        activeResult.also {
            diContainer.activePurchaseHolder.value.activePurchase = ActivePurchase(it)
        }
    }

    /**
     * Declared after init, so it is set to null after the init block runs; only
     * handleResultEffects assigns it, and only for success states.
     */
    private var purchaseSubscription: Disposable? = null

    companion object {

        /**
         * Maps the result to a display state, reading the sandbox flag fresh on each call. A
         * failure whose cause is a PresentationException becomes BankAppError with that cause's
         * bank name, for application and product failures alike; other failures keep their full
         * result. Cancelled, unknown and any other results throw IllegalStateException, so it must
         * only be called for success or failure results. userUnauthorized is used only for product
         * successes.
         */
        fun buildUiState(
            viewModel: PurchaseResultViewModel,
            userUnauthorized: Boolean,
        ): PurchaseResultState {
            val sandboxEnabled = viewModel.diContainer.sandboxInteractor.value.isSandboxEnabled().enabled

            return when (val purchaseResult = viewModel.purchaseResult) {
                is PurchaseSuccess ->
                    ApplicationPurchaseSuccess(purchaseResult.value, sandboxEnabled)

                is ProductSuccess ->
                    ProductPurchaseSuccess(purchaseResult.value, userUnauthorized, sandboxEnabled)

                is PurchaseFailure ->
                    when (purchaseResult.cause) {
                        is PresentationException ->
                            BankAppError(sandboxEnabled, purchaseResult.cause.bankName)

                        else ->
                            ApplicationPurchaseFailure(purchaseResult, sandboxEnabled)
                    }

                is PurchaseFailureDetails ->
                    when (purchaseResult.cause) {
                        is PresentationException ->
                            BankAppError(sandboxEnabled, purchaseResult.cause.bankName)

                        else ->
                            ProductPurchaseFailure(purchaseResult, sandboxEnabled)
                    }

                is PurchaseCancelled ->
                    throw IllegalStateException("Incorrect type of purchase result: $purchaseResult")

                is UnknownPurchaseResult ->
                    throw IllegalStateException("Incorrect type of purchase result: $purchaseResult")

                else ->
                    throw IllegalStateException("Incorrect type of purchase result: $purchaseResult")
            }
        }

        /**
         * Acts on the state read from resultState, so it must run after buildUiState's result has
         * been stored there, as ResultCallback does. Every branch except the fallback sends
         * analytics; successes also schedule a CouponSheetAction through the chain below, kept in
         * purchaseSubscription. Whatever the state, including ProgressState, the held payment type
         * is cleared at the end.
         */
        fun PurchaseResultViewModel.handleResultEffects() {
            val emptyAction = EmptyAction
            // Application analytics parameters; the product success branch shadows this with the
            // product's own type.
            val analyticsCouponParams = AnalyticsCouponParams.APPLICATION

            when (val state = resultState.d) {
                is ApplicationPurchaseSuccess -> {
                    val purchase = state.applicationPurchase

                    // orderId is passed as null for application purchases.
                    trackPaymentSuccess(
                        analyticsCouponParams,
                        purchase.invoiceId,
                        purchase.purchaseId,
                        null
                    )

                    // Coupon sheet actions run after a 3 second delay
                    purchaseSubscription = okhttp3.internal.platform.d.m0(
                        t1.r(
                            okhttp3.internal.platform.l.H(
                                k5.i(SingleFromCallable(emptyAction), 3000L),
                                Dispatchers.io
                            ),
                            Dispatchers.main
                        ),
                        CouponSheetAction(
                            this, analyticsCouponParams, purchase.invoiceId, purchase.purchaseId
                        )
                    )
                }

                is ProductPurchaseSuccess -> {
                    val purchase = state.productPurchase
                    val userUnauthorized = state.userUnauthorized
                    // Shadows the outer APPLICATION value; this product-derived value is used for
                    // both the success event and the coupon sheet.
                    val analyticsCouponParams = purchase.product.productType.toAnalyticsProductType()
                    trackPaymentSuccess(
                        analyticsCouponParams,
                        purchase.invoiceId,
                        purchase.purchaseId,
                        purchase.orderId
                    )

                    // The coupon sheet is scheduled only when the user is not flagged
                    // unauthorized; the success analytics above are sent either way.
                    if (!userUnauthorized) {
                        purchaseSubscription = okhttp3.internal.platform.d.m0(
                            t1.r(
                                okhttp3.internal.platform.l.H(
                                    k5.i(SingleFromCallable(emptyAction), 3000L),
                                    Dispatchers.io
                                ),
                                Dispatchers.main
                            ),
                            CouponSheetAction(
                                this, analyticsCouponParams, purchase.invoiceId, purchase.purchaseId
                            )
                        )
                    }
                }

                is ApplicationPurchaseFailure -> {
                    // The cause's message and errorName describe the error in the event.
                    getAnalytics().sendPaySheetError(
                        analyticsCouponParams,
                        state.failureResult.invoiceId,
                        state.failureResult.purchaseId,
                        state.failureResult.cause.message,
                        state.failureResult.cause.errorName
                    )
                }

                is ProductPurchaseFailure -> {
                    // The product type is looked up through the provider; with no current purchase
                    // or no product type, null is passed as the parameters.
                    val purchase = diContainer.productPurchaseProvider.value.getProductPurchase()

                    getAnalytics().sendPaySheetError(
                        purchase?.product?.productType?.let {
                            it.toAnalyticsProductType()
                        },
                        state.failureResult.invoiceId,
                        state.failureResult.purchaseId,
                        state.failureResult.cause.message,
                        state.failureResult.cause.errorName
                    )
                }

                else -> {}
            }

            // Runs after every branch, so the chosen payment type is reset once the result has
            // been handled.
            diContainer.paymentTypeHolder.value.paymentTypeRepository.state.paymentType = null
        }
    }

    fun getAnalytics(): PaySheetAnalytics {
        return diContainer.paySheetAnalytics.value
    }

    /**
     * Disposes the coupon sheet subscription if one was made; when none was, for example after a
     * failure, nothing happens.
     */
    override fun onCleared() {
        purchaseSubscription?.dispose()
    }

    /**
     * Sends the payment success event with the id of the first coupon whose status is ACTIVE, or
     * no coupon id when none is active or the list is empty.
     */
    fun trackPaymentSuccess(
        analyticsCouponParams: AnalyticsCouponParams, invoiceId: InvoiceId, purchaseId: PurchaseId, orderId: OrderId?
    ) {
        val activeCouponId = diContainer.couponUseCaseHolder.value
            .useCase.repository.coupons.firstOrNull { it.status == CouponStatus.ACTIVE }?.id

        getAnalytics().paySheetPaymentSuccess(
            commonParams = analyticsCouponParams,
            invoiceId = invoiceId,
            purchaseId = purchaseId,
            couponId = activeCouponId,
            orderId = orderId
        )
    }

    /**
     * Builds the event map in order: common parameters first, then the call with commonParams.key
     * and invoiceId, then purchaseId and the optional keys, so a later key with the same name
     * overwrites an earlier one. Optional entries are left out when their value is null.
     */
    private fun PaySheetAnalytics.paySheetPaymentSuccess(
        commonParams: AnalyticsCouponParams,
        invoiceId: InvoiceId,
        purchaseId: PurchaseId,
        couponId: String?,
        orderId: OrderId?,
    ) {
        // Maps the analytics payment type to its event name; a null type leaves method_type out of
        // the event.
        val paymentTypeName = when (analyticsPaymentTypeRepository.state.paymentType) {
            NewCardPaymentType -> "new_card"
            is SbpPaymentType -> "sbp"
            is VkIdPaymentType -> "vk_id"
            null -> null
        }

        sendEvent(
            "paySheetPaymentSuccess", buildMap<String, String> {
                putAll(buildCommonParams())
                org.chromium.support_lib_boundary.util.b.a(this, commonParams.key, invoiceId)
                put("purchaseId", purchaseId.value)
                couponId?.let { put("id_coupon", it) }
                orderId?.let { put("orderId", it.value) }
                paymentTypeName?.let { put("method_type", it) }
            }
        )
    }
}
