/*
 * Starts a product purchase and returns an object that receives its outcome. The call resets the
 * stored payment operation id, records the active purchase and, if one is given, the user email,
 * then opens PayActivity as a new task. It then subscribes to the purchase-result stream and ties
 * that subscription to the returned object. All state writes happen before the activity is
 * launched, so they are already in place when startActivity runs.
 */
package ru.rustore.sdk.pay.internal

import android.content.Intent

import com.google.android.gms.internal.ads.vt0
import com.google.android.gms.internal.measurement.c4
import com.google.android.gms.internal.measurement.f4
import com.quarizo.weather.sky.TaskCallback

import io.flutter.plugins.inapppurchase.g0

import ru.rustore.sdk.pay.internal.payment.operationid.domain.ClearPaymentOperationIdUseCase
import ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics
import ru.rustore.sdk.pay.internal.presentation.navigation.PayNavigator
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity
import ru.rustore.sdk.pay.internal.presentation.ui.card.CardFactoryLambda
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchase
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseSource
import ru.rustore.sdk.pay.internal.purchase.active.domain.SetActivePurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseRepositoryConsumer
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseRepositoryHolder
import ru.rustore.sdk.pay.internal.purchase.domain.SessionManagerHolder
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseLoadUseCase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseSaveUseCase
import ru.rustore.sdk.pay.internal.purchase.result.domain.ObservePurchaseResultUseCase
import ru.rustore.sdk.pay.internal.user.data.AppUserEmailRepository
import ru.rustore.sdk.pay.internal.utils.PayUtilsAction
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.ObservableOperator

internal class PurchaseFlow(
    private val getPurchaseUseCase: PurchaseRepositoryHolder,
    private val getPurchasesListUseCase: PurchaseRepositoryConsumer,
    private val isPurchasesAvailableUseCase: SessionManagerHolder,
    private val confirmTwoStepProductPurchaseUseCase: ProductPurchaseSaveUseCase,
    private val cancelTwoStepProductPurchaseUseCase: ProductPurchaseLoadUseCase,
    private val setActivePurchaseUseCase: SetActivePurchaseUseCase,
    private val observePurchaseResultUseCase: ObservePurchaseResultUseCase,
    private val clearPaymentOperationIdUseCase: ClearPaymentOperationIdUseCase,
    private val appUserEmailRepository: AppUserEmailRepository,
    private val payActivityNavigator: PayNavigator,
    private val analytics: PayAnalytics
) {

    /**
     * Returns as soon as the subscription is set up; the purchase outcome arrives later through
     * the result stream, not from this call.
     */
    fun startPurchase(params: ProductPurchaseParams, source: ActivePurchaseSource): vt0 {
        // Reset the stored payment operation id
        val operationIdStorage = clearPaymentOperationIdUseCase.paymentOperationIdRepository.operationIdStorage
        // Locks on the storage object itself, so the reset cannot interleave with other code that
        // synchronizes on that same object.
        synchronized(operationIdStorage) {
            operationIdStorage.b = null
        }

        val activePurchase = ActivePurchase(params, source)
        // Overwrites any previously stored active purchase, because the data source holds a single
        // one.
        setActivePurchaseUseCase.activePurchaseRepository.dataSource.activePurchase = activePurchase
        // A null email leaves whatever email was stored before untouched.
        params.appUserEmail?.let { appUserEmail ->
            appUserEmailRepository.appUserEmail = appUserEmail
        }

        val context = payActivityNavigator.context
        val intent = Intent(context, PayActivity::class.java)
        // Required because the navigator's context need not be an Activity, and starting an
        // activity from a non-Activity context without this flag fails.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)

        // Subscribe to purchase results and complete the returned task with them
        val purchaseResults = org.chromium.support_lib_boundary.util.b.r(
            observePurchaseResultUseCase.purchaseResultRepository.dataSource.purchaseResults
        )
        val scheduledResults = f4.N(purchaseResults, Schedulers.io())
        // Two ObservableOperator layers wrap the scheduled stream, with kind 1 inside and kind 0
        // outside.
        val resultsObservable = ObservableOperator(0, ObservableOperator(1, scheduledResults))
        val task = vt0()
        val callback = TaskCallback(21, task)
        // All three handlers wrap the same callback, so every event the subscription delivers
        // reaches the same returned object.
        val subscription = c4.z(
            resultsObservable,
            PayUtilsAction(callback, 2),
            CardFactoryLambda(16, callback),
            PayUtilsAction(callback, 3)
        )
        task.b(g0(3, subscription))
        return task
    }
}
