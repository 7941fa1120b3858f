/*
 * Fragment that hosts the payment web view for paying with a new card, driven by the card view
 * model's state stream. Views are looked up and the subscription is made in onViewCreated, and the
 * subscription is disposed in onDestroyView, so its lifetime follows the view rather than the
 * fragment.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.card

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.datastore.core.d1
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.gms.internal.measurement.c4
import com.quarizo.weather.R
import org.chromium.support_lib_boundary.util.b
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardViewModel
import ru.rustore.sdk.reactive.observable.Disposable

class PurchaseWithNewCardFragment : Fragment(R.layout.purchase_with_new_card_fragment) {
    private val viewModel by viewModels<CardViewModel>()

    private var subscription: Disposable? = null
    private var webView: WebView? = null
    private var progressIndicator: View? = null

    /**
     * Stores the web view's state under the "webViewState" key; before the view exists, an empty
     * bundle is stored under that key.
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
            c4.A(b.r(viewModel.purchaseWithNewCardState), null, d1(this, 27, savedInstanceState), 3)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
    }
}
