/*
 * Fragment that pays for the current product purchase with a previously saved card. onViewCreated
 * subscribes to the saved-card screen state, checks the card binding key and the purchase, then
 * creates a card-binding payment and maps its result through the repository. Errors go to
 * CardPaymentErrorHandler. The observer is kept in the view model's disposables, so the payment
 * request belongs to the view model rather than to the view.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.card

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.datastore.core.d1
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.gms.internal.measurement.c4
import com.google.firebase.crashlytics.internal.model.t1
import com.quarizo.weather.R
import org.chromium.support_lib_boundary.util.b
import ru.rustore.sdk.pay.internal.payment.method.card.domain.SavedCardPaymentMapper
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardPaymentErrorHandler
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.SavedCardViewModel
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseState
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductSuccess
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.CallbackObserver
import ru.rustore.sdk.reactive.observable.Disposable
import ru.rustore.sdk.reactive.single.SingleMap

class SavedCardFragment : Fragment(R.layout.purchase_with_saved_card_fragment) {
    private val viewModel by viewModels<SavedCardViewModel>()

    private var subscription: Disposable? = null
    private var progressIndicator: View? = null
    private var webView: WebView? = null

    /**
     * Writes the web view's state under "webViewState", which is the bundle that onViewCreated
     * later receives as savedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val webViewState = Bundle()
        webView?.saveState(webViewState)
        outState.putBundle("webViewState", webViewState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        webView = view.findViewById(R.id.payment_web_view)
        progressIndicator = view.findViewById(R.id.progress_indicator)
        // Подписка на состояние экрана, сохраненное состояние webview передается в обработчик
        subscription =
            c4.A(b.r(viewModel.purchaseWithSavedCardState), null, d1(this, 28, savedInstanceState), 3)

        // A missing or blank key is reported through the view model and ends setup before any
        // payment is created; the state subscription made above stays active.
        val cardBindingKey = requireArguments().getString(KEY_CARD_BINDING_KEY)
        val dependencyContainer = viewModel.dependencyContainer
        if (cardBindingKey.isNullOrBlank()) {
            viewModel.onError(RuStorePaymentException.InvalidCardBindingIdException())
            return
        }
        // Unlike the blank-key case, a missing active purchase throws out of onViewCreated instead
        // of going through onError.
        if (dependencyContainer.activePurchaseProvider.activePurchase == null) {
            throw RuStorePaymentException.RuStorePayInvalidActivePurchase()
        }
        // Without a product purchase the method returns silently, leaving only the state
        // subscription in place.
        val productPurchase = dependencyContainer.productPurchaseProvider.productPurchase ?: return

        // Создание платежа сохраненной картой
        val purchaseId = productPurchase.purchaseId
        val productSuccess = ProductSuccess(productPurchase)
        val cardPaymentInteractor = dependencyContainer.cardPaymentInteractor
        // Sets the active purchase state to SAVED_CARD_PAYMENT before the payment request is
        // built.
        cardPaymentInteractor.activePurchaseDataSource.state = ActivePurchaseState.SAVED_CARD_PAYMENT
        val paymentRepository = cardPaymentInteractor.paymentRepository
        val remoteDataSource = paymentRepository.remoteDataSource
        val payment = remoteDataSource.paymentApi.createPayment(
            successUrl = Url("https://api.rustore.ru/payment/redirect/success"),
            failUrl = Url("https://api.rustore.ru/payment/redirect/fail"),
            cardBindingKey = cardBindingKey,
            paymentType = "CARD_BINDING",
            purchaseId = purchaseId,
        )
        // The created payment is mapped in order through getPaymentDto, mapToPaymentWithSavedCard
        // and SavedCardPaymentMapper for this purchase id, innermost first, and the chain is
        // passed together with Schedulers.io().
        val savedCardPayment = t1.r(
            SingleMap(
                SingleMap(
                    SingleMap(payment, remoteDataSource::getPaymentDto),
                    paymentRepository.paymentMapper::mapToPaymentWithSavedCard
                ),
                SavedCardPaymentMapper(purchaseId)
            ),
            Schedulers.io()
        )
        val observer = CallbackObserver(
            CardPaymentErrorHandler(viewModel),
            coil.size.j(viewModel, purchaseId, productSuccess, 4)
        )
        savedCardPayment.subscribe(observer)
        // Adding the observer to the view model's disposables ties its cancellation to the view
        // model, not to onDestroyView.
        viewModel.disposables.add(observer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
    }

    private companion object {
        const val KEY_CARD_BINDING_KEY = "cardBindingKey"
    }
}
