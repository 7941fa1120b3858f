/*
 * Shows the product result screen for an external payment and checks the purchase status while the
 * screen is visible. The activity-scoped ExternalPaymentViewModel is built from the fragment
 * arguments. onViewCreated binds the product views and fills the title and formatted price from
 * the view model's loader. onResume starts a checkPurchase subscription stored on the view model,
 * and onPause disposes it, so checking runs only while the fragment is resumed. Its results and
 * errors go to the view model's handlers.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.externalpayment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.quarizo.weather.R
import ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewModel
import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.observable.Disposable

internal class ExternalPaymentResultFragment : Fragment(R.layout.external_payment_result_fragment) {
    /**
     * The factory gets the fragment arguments. Because the owner is the activity, the factory is
     * used only when the view model is first created for that activity.
     */
    private val viewModel by viewModels<ExternalPaymentViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { ExternalPaymentViewModel.Factory(arguments) }
    )

    private var productImage: ImageView? = null
    private var productTitle: TextView? = null
    private var productSubtitle: TextView? = null

    private var subscription: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()

        // Only the loader subscription ends here; onPause handles the purchase check.
        subscription?.dispose()
    }

    override fun onResume() {
        super.onResume()

        // Disposing any earlier check first keeps at most one running across repeated resumes.
        // Keeping the reference on the view model lets onPause clear the same subscription.
        viewModel.purchaseCheckingSubscription?.dispose()
        viewModel.purchaseCheckingSubscription = viewModel.dependencies.purchaseInteractor
            .checkPurchase(viewModel.purchaseId)
            .observeOn(Dispatchers.main)
            .subscribeBy(
                onError = viewModel::handlePurchaseCheckingError,
                onNext = viewModel::handlePurchasePaymentResult
            )
    }

    override fun onPause() {
        super.onPause()

        viewModel.purchaseCheckingSubscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        productImage = view.findViewById(R.id.product_image)
        productTitle = view.findViewById(R.id.product_title)
        productSubtitle = view.findViewById(R.id.product_subtitle)

        // Each loader emission overwrites the title and subtitle. The price text is built from the
        // amount, currency and fractionDigits together.
        subscription = viewModel.loader
            .asFlowable()
            .subscribeBy {
                productTitle?.text = it.name
                productSubtitle?.text =
                    it.price.amount.formatToMoneyString(it.price.currency, it.price.fractionDigits)
            }
    }
}
