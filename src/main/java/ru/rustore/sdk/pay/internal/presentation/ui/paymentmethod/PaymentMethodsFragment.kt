/*
 * Shows the payment-method screen and forwards user actions to PaymentMethodViewModel. When the
 * view is created, it looks up the toolbar, list, purchase buttons and progress indicator, and
 * fills the list through PaymentMethodsAdapter. Taps on a method or on the add-card row, the
 * purchase and SBP buttons, and the close icon each call the view model directly. The view model's
 * state is handed on in onViewCreated, and the Disposable that comes back is disposed in
 * onDestroyView, so that work lasts only as long as the view.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.concurrent.futures.n
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.internal.client.o
import com.google.android.gms.internal.measurement.c4
import com.google.firebase.crashlytics.internal.model.t1
import com.quarizo.weather.R

import org.chromium.support_lib_boundary.util.b

import ru.rustore.sdk.pay.internal.presentation.ui.bank.FragmentFactoryProducer
import ru.rustore.sdk.pay.internal.presentation.ui.card.CardFactoryLambda
import ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodViewModel
import ru.rustore.sdk.reactive.observable.Disposable

internal class PaymentMethodsFragment : Fragment(R.layout.payment_methods_fragment) {

    /**
     * Built from this fragment, the view-model class and two factory objects; the typed viewModel
     * getter below casts its value.
     */
    val viewModelLazy: o = t1.k(
        this,
        PaymentMethodViewModel::class,
        CardFactoryLambda(6, CardFactoryLambda(5, this)),
        FragmentFactoryProducer(2, this),
    )

    // Resolved through the lazy holder on every access.
    private val viewModel: PaymentMethodViewModel
        get() = viewModelLazy.getValue() as PaymentMethodViewModel

    /**
     * These view fields are nullable because they are assigned only in onViewCreated.
     */
    var toolbar: LinearLayout? = null
    var closeIcon: ImageView? = null
    var toolbarTitle: TextView? = null
    var methodsList: RecyclerView? = null
    var basicPurchaseButtonLayout: FrameLayout? = null
    var purchaseButton: Button? = null
    var sbpPurchaseButtonLayout: FrameLayout? = null
    var sbpPurchaseButtonPrice: TextView? = null
    var progressIndicator: View? = null

    var adapter: PaymentMethodsAdapter? = null

    var disposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.payment_methods_toolbar)
        closeIcon = view.findViewById(R.id.toolbar_close_icon)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        methodsList = view.findViewById(R.id.payment_methods_list)
        basicPurchaseButtonLayout = view.findViewById(R.id.basic_purchase_button_layout)
        purchaseButton = view.findViewById(R.id.purchase_button)
        sbpPurchaseButtonLayout = view.findViewById(R.id.sbp_purchase_button)
        // The price text is looked up inside the SBP button layout rather than in the whole view.
        sbpPurchaseButtonPrice = sbpPurchaseButtonLayout?.findViewById(R.id.sbp_purchase_button_price)
        progressIndicator = view.findViewById(R.id.payment_methods_progress_indicator)

        toolbarTitle?.text = getString(R.string.payment_method_title)

        // Bound method references capture the view model instance read at this point.
        adapter = PaymentMethodsAdapter(
            onAddNewCardClick = viewModel::purchaseWithNewCard,
            onMethodClick = viewModel::selectPaymentMethod,
        )

        methodsList?.adapter = adapter

        closeIcon?.setOnClickListener {
            viewModel.closeSignal.invoke()
        }

        purchaseButton?.setOnClickListener {
            viewModel.purchase()
        }

        sbpPurchaseButtonLayout?.setOnClickListener {
            viewModel.sbpPurchase()
        }

        // Kept so onDestroyView can dispose it; each new view creates a new one.
        disposable = c4.A(
            b.r(viewModel.state),
            null,
            n(20, this),
            3,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter reference is cleared along with the disposal because both belong to the
        // destroyed view.
        adapter = null

        disposable?.dispose()
    }
}
