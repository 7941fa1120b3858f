/*
 * Fragment for the receipt-sent confirmation, built on layout success_receipt_sending_fragment. z
 * stores the e-mail text view, sets k(10, this) on the close button and subscribes to the
 * SuccessReceiptViewModel stateFlow with n(23, this), keeping the Disposable that s later
 * disposes.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.receipt.success

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.concurrent.futures.n
import androidx.fragment.app.x

import com.google.android.gms.ads.internal.client.o
import com.google.android.gms.internal.measurement.c4
import com.google.android.material.datepicker.k
import com.google.firebase.crashlytics.internal.model.t1

import com.quarizo.weather.R

import ru.rustore.sdk.pay.internal.presentation.ui.card.CardFactoryLambda
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success.SuccessReceiptViewModel
import ru.rustore.sdk.reactive.observable.Disposable

class SuccessReceiptFragment : x(R.layout.success_receipt_sending_fragment) {

    val viewModelLazy: o

    init {
        val factoryProducer = SuccessReceiptLambda(this, 1)
        val ownerProducer = SuccessReceiptLambda(this, 0)
        // SuccessReceiptLambda with selector 0 yields this fragment for the owner slot, and
        // selector 1 yields the factory built from the fragment's emailValue string.
        viewModelLazy = t1.k(this, SuccessReceiptViewModel::class, CardFactoryLambda(13, ownerProducer), factoryProducer)
    }

    var emailValueText: TextView? = null
    var subscription: Disposable? = null

    override fun s() {
        super.s()
        subscription?.dispose()
    }

    override fun z(view: View, bundle: Bundle?) {
        emailValueText = view.findViewById(R.id.email_value_text)
        // The close button is looked up but not stored; if the layout lacks it, no listener is
        // set.
        view.findViewById<Button?>(R.id.close_button)?.setOnClickListener(k(10, this))

        subscription = c4.A(
            org.chromium.support_lib_boundary.util.b.r((viewModelLazy.value as SuccessReceiptViewModel).stateFlow),
            null,
            n(23, this),
            3
        )
    }
}
