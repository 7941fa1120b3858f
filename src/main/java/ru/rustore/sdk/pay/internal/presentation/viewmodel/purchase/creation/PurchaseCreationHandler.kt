/*
 * Bundles six separate steps behind one function type, selected by caseIndex, with viewModel and
 * argument cast to a different type in each case. Cases 0 and 1 serve purchase creation: case 0
 * tracks analytics and requests payment extras for the purchase, and case 1 tracks the purchase
 * type result and opens the payment page for a new card. Cases 2 to 4 serve status observation:
 * fetching a purchase as a status source, turning a status into a completed or rejected event, and
 * forwarding values to a sink while its subscription is live. Case 5 binds to the remote user
 * profile service and reports failures through a SingleEmitter.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation

import android.content.Intent
import android.content.ServiceConnection

import androidx.concurrent.futures.n

import com.google.android.gms.internal.measurement.f4
import com.google.android.gms.internal.measurement.m4

import kotlin.jvm.internal.Ref

import ru.rustore.sdk.core.exception.ProviderNotInstalledException
import ru.rustore.sdk.core.exception.RemoteProfileNotFoundException
import ru.rustore.sdk.pay.internal.network.connection.NetworkRequest
import ru.rustore.sdk.pay.internal.payment.domain.NewCardPurchase
import ru.rustore.sdk.pay.internal.payment.type.domain.PaymentType
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductMapper
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchase
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseMode
import ru.rustore.sdk.pay.internal.purchase.active.domain.DeferredPurchaseMode
import ru.rustore.sdk.pay.internal.purchase.active.domain.DirectPurchaseMode
import ru.rustore.sdk.pay.internal.purchase.active.domain.InstantPurchaseMode
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseCompleted
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseRejected
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseStatusObserver
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseToStatus
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.reactive.observable.ObservableEmitter
import ru.rustore.sdk.reactive.observable.ObservableFromSource
import ru.rustore.sdk.reactive.observable.ObservableSink
import ru.rustore.sdk.reactive.observable.ObservableSubscription
import ru.rustore.sdk.reactive.single.SingleEmitter
import ru.rustore.sdk.reactive.single.SingleMap
import ru.rustore.sdk.user.profile.ProfileConnectionCallback
import ru.rustore.sdk.user.profile.RemoteUserProfileConnection

internal class PurchaseCreationHandler(
    private val viewModel: Any?,
    private val caseIndex: Int,
    private val argument: Any?,
) : (Any?) -> Any? {

    /**
     * Inputs are cast without checks, so a value that does not match the case raises
     * ClassCastException, and any index above 4 runs case 5.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> invoke0(p1 as ProductPurchase)
            1 -> invoke1(p1 as NewCardPurchase)
            2 -> invoke2(p1)
            3 -> invoke3()
            4 -> invoke4(p1)
            else -> invoke5(p1)
        }
    }

    private fun invoke0(productPurchase: ProductPurchase): Any {
        val vm = this.viewModel as PurchaseCreationViewModel
        val purchaseMode = (this.argument as ActivePurchase).mode
        val analyticsProduct = AnalyticsProductMapper.map(productPurchase.product.kind)
        val invoiceId = productPurchase.invoiceId
        val purchaseId = productPurchase.purchaseId
        val analytics = vm.analytics

        // Отправляем событие о покупке продукта
        val params = buildMap<String, String> {
            putAll(analytics.baseParams())
            // Deferred mode is sent as "3", instant as "4" and direct as "2".
            put(
                "purchase_type",
                when (purchaseMode) {
                    is DeferredPurchaseMode -> "3"
                    is InstantPurchaseMode -> "4"
                    is DirectPurchaseMode -> "2"
                }
            )
            org.chromium.support_lib_boundary.util.b.a(this, analyticsProduct.type, invoiceId)
            put("purchaseId", purchaseId.value)
        }
        analytics.track("paySheet.purchaseProduct", params)

        // Запрашиваем дополнительные данные для оплаты покупки
        val extrasInteractor = vm.component.paymentExtras.value
        val repository = extrasInteractor.repository
        val remoteDataSource = repository.remoteDataSource
        val api = remoteDataSource.api
        val path = "api/v1/purchases/" + purchaseId.value + "/payment/extras"
        // The supported methods are fixed in the query string, so a purchase id "abc" gives
        // api/v1/purchases/abc/payment/extras?supportedPaymentMethods=CARD,SBP,CARD_BINDING.
        val request = NetworkRequest(path + "?supportedPaymentMethods=CARD,SBP,CARD_BINDING")
        val response = api.client.get(request)
        // The response passes through four map steps in order: one built on the remote data
        // source, mapToModel, one built on the interactor, and a last one built on the product
        // purchase.
        val extrasDto = SingleMap(response, n(13, remoteDataSource))
        val extras = SingleMap(extrasDto, repository.mapper::mapToModel)
        val checkedExtras = SingleMap(extras, n(14, extrasInteractor))
        return SingleMap(checkedExtras, n(27, productPurchase))
    }

    private fun invoke1(purchaseWithNewCard: NewCardPurchase) {
        val vm = this.viewModel as PurchaseCreationViewModel
        val component = vm.component
        val analytics = vm.analytics
        val purchaseType = purchaseWithNewCard.purchaseType
        val contentState = this.argument as ContentState
        val analyticsProduct = AnalyticsProductMapper.map(contentState.productPurchase.product.kind)
        val productPurchase = contentState.productPurchase

        // Отправляем параметры о результате создвния покупки
        val params = buildMap<String, String> {
            putAll(analytics.baseParams())
            org.chromium.support_lib_boundary.util.b.a(this, analyticsProduct.type, productPurchase.invoiceId)
            put("purchaseId", productPurchase.purchaseId.value)
            // ONE_STEP is reported as "1", TWO_STEP as "2" and UNDEFINED as "0".
            put(
                "purchase_type_result",
                when (purchaseType) {
                    PurchaseType.ONE_STEP -> "1"
                    PurchaseType.TWO_STEP -> "2"
                    PurchaseType.UNDEFINED -> "0"
                }
            )
        }
        analytics.track("paySheet.purchaseProduct.result", params)

        // The purchase type and the NEW_CARD payment type are stored before the payment page is
        // opened.
        component.purchaseTypeUpdater.value.setPurchaseType(purchaseType)

        component.paymentTypeSelector.value.select(PaymentType.NEW_CARD)

        val router = vm.router
        val url = purchaseWithNewCard.paymentUrl
        router.navigator.openPaymentPage(url)
    }

    @Suppress("UNCHECKED_CAST")
    private fun invoke2(p1: Any?) {
        val status = this.argument as PurchaseStatus
        val emitter = p1 as ObservableEmitter<Any>
        val processor = emitter.processor
        val purchaseMode = this.viewModel as ActivePurchaseMode
        val isInstant = purchaseMode is InstantPurchaseMode
        val completed = PurchaseCompleted

        // Instant and direct modes complete on PAID, while any mode completes on CONFIRMED; a
        // deferred purchase with status PAID therefore emits nothing, and the stream only
        // completes.
        if (isInstant && status == PurchaseStatus.PAID) {
            processor.offer(completed)
            processor.drain()
        } else if (purchaseMode is DirectPurchaseMode && status == PurchaseStatus.PAID) {
            processor.offer(completed)
            processor.drain()
        } else if (status == PurchaseStatus.CONFIRMED) {
            processor.offer(completed)
            processor.drain()
        } else if (status == PurchaseStatus.REJECTED) {
            processor.offer(PurchaseRejected)
            processor.drain()
        }

        // Whatever the status, the stream completes here after emitting at most one event.
        processor.complete()
        processor.drain()
    }

    private fun invoke3(): Any {
        val observer = this.viewModel as PurchaseStatusObserver
        // The purchase is fetched by the id passed as argument and reduced to its status before it
        // is wrapped as an observable source.
        val purchase = observer.purchaseRepository.getPurchase(this.argument as PurchaseId)
        val purchaseStatus = SingleMap(purchase, PurchaseToStatus)
        return ObservableFromSource(2, purchaseStatus)
    }

    @Suppress("UNCHECKED_CAST")
    private fun invoke4(p1: Any?) {
        val processor = (this.argument as ObservableSink<Any?>).processor
        val isDisposed = (this.viewModel as ObservableSubscription).disposed.get()

        // Values are dropped once the subscription is disposed, so nothing reaches the sink after
        // it is cancelled.
        if (!isDisposed) {
            processor.offer(p1)
            processor.drain()
        }
    }

    private fun invoke5(p1: Any?): Unit {
        val emitter = p1 as SingleEmitter<*>
        val provider = this.viewModel as androidx.media3.exoplayer.mediacodec.h
        val context = provider.b_2

        // When both checks fail, the emitter gets ProviderNotInstalledException and no service
        // lookup takes place.
        if (!m4.l(context, "") && !m4.l(context, "")) {
            emitter.onError(ProviderNotInstalledException())
            return
        }

        val intent = Intent("ru.vk.store.provider.user.RemoteUserProfileProvider")

        // Services that answer the profile provider action are queried with no flags; if no
        // component can be taken from the result, the emitter fails with
        // RemoteProfileNotFoundException.
        val services = context.packageManager.queryIntentServices(
            /* intent = */ intent,
            /* flags = */ 0,
        )

        val componentName = f4.j(services)
            ?: run {
                emitter.onError(RemoteProfileNotFoundException())
                return
            }

        // Setting the component makes the intent explicit, which Android requires for bindService.
        intent.component = componentName
        // Ссылка на соединение нужна колбэкам, созданным раньше самого соединения
        val connectionRef = Ref.ObjectRef<ServiceConnection>()

        val logoUrl = this.argument as String
        // Both callbacks share the emitter, the provider and connectionRef, and they differ only
        // by their index, 0 and 1.
        val connection = RemoteUserProfileConnection(
            logoUrl,
            ProfileConnectionCallback(emitter, provider, connectionRef, 0),
            ProfileConnectionCallback(emitter, provider, connectionRef, 1)
        )

        connectionRef.element = connection

        // Only an exception thrown by bindService is handled here: the stored connection is passed
        // to m4.u first, and then the error goes to the emitter.
        runCatching {
            context.bindService(intent, connection, 1)
        }.exceptionOrNull()?.let { error ->
            m4.u(context, connectionRef.element)
            emitter.onError(error)
        }
    }
}
