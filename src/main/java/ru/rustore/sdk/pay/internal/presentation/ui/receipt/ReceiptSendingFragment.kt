/*
 * Fragment for the receipt e-mail form, built on layout receipt_sending_fragment. z looks up and
 * stores the form views, gives the send, retry and cancel buttons ReceiptClickListener actions 0,
 * 1 and 2, attaches an EmailWatcher and subscribes to the view model's stateFlow. s disposes that
 * subscription and detaches the watcher. ReceiptClickListener reads viewModelLazy and emailInput
 * from this fragment, so both are expected to be set before a click arrives.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.receipt

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.concurrent.futures.n
import androidx.fragment.app.x

import com.google.android.gms.ads.internal.client.o
import com.google.android.gms.internal.measurement.c4
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.internal.model.t1

import com.quarizo.weather.R

import ru.rustore.sdk.pay.internal.presentation.ui.bank.FragmentFactoryProducer
import ru.rustore.sdk.pay.internal.presentation.ui.card.CardFactoryLambda
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptViewModel
import ru.rustore.sdk.reactive.observable.Disposable

class ReceiptSendingFragment : x(R.layout.receipt_sending_fragment) {

    val viewModelLazy: o

    init {
        val factoryProducer = FragmentFactoryProducer(4, this)
        val ownerProducer = CardFactoryLambda(11, this)
        // The view model is requested for ReceiptViewModel::class with FragmentFactoryProducer(4,
        // this) and an owner producer wrapped in CardFactoryLambda(12, ...); its value is cast to
        // ReceiptViewModel wherever it is read.
        viewModelLazy = t1.k(this, ReceiptViewModel::class, CardFactoryLambda(12, ownerProducer), factoryProducer)
    }

    /**
     * All view references start null and are filled only by z, so calls through them use safe
     * calls and do nothing if an id is missing from the layout.
     */
    var emailInputContent: LinearLayout? = null
    var emailField: TextInputLayout? = null
    var emailInput: TextInputEditText? = null
    var sendReceiptButton: Button? = null
    var progressIndicator: View? = null
    var emailWatcher: EmailWatcher? = null
    var errorMessageContent: LinearLayout? = null
    var errorButtonsContent: LinearLayout? = null
    var retryButton: Button? = null
    var cancelButton: Button? = null

    var subscription: Disposable? = null

    /**
     * Undoes what z set up; both steps are no-ops while the fields are still null.
     */
    override fun s() {
        super.s()
        subscription?.dispose()
        emailInput?.removeTextChangedListener(emailWatcher)
    }

    override fun z(view: View, bundle: Bundle?) {
        emailInputContent = view.findViewById(R.id.email_input_content)
        emailField = view.findViewById(R.id.email_field)
        emailInput = view.findViewById(R.id.email_input)
        sendReceiptButton = view.findViewById(R.id.send_receipt_button)
        progressIndicator = view.findViewById(R.id.receipt_sending_progress_indicator)
        errorMessageContent = view.findViewById(R.id.error_message_content)
        errorButtonsContent = view.findViewById(R.id.error_buttons_content)
        retryButton = view.findViewById(R.id.retry_button)
        cancelButton = view.findViewById(R.id.cancel_button)
        // Built after emailField is assigned, since the watcher receives that layout together with
        // the stroke_accent color.
        emailWatcher = EmailWatcher(emailField, E().getColor(R.color.stroke_accent))

        sendReceiptButton?.setOnClickListener(ReceiptClickListener(this, 0))
        emailInput?.addTextChangedListener(emailWatcher)
        retryButton?.setOnClickListener(ReceiptClickListener(this, 1))
        cancelButton?.setOnClickListener(ReceiptClickListener(this, 2))

        // The returned Disposable is kept so s can release it.
        subscription = c4.A(
            org.chromium.support_lib_boundary.util.b.r((viewModelLazy.value as ReceiptViewModel).stateFlow),
            null,
            n(22, this),
            3
        )
    }

}
