/*
 * Adapts binding to the payment info service into a reactive single. invoke binds using this app's
 * own package name and the authorization flag. It sends the result string to onSuccess and any
 * error to onError.
 */
package ru.rustore.sdk.pay.internal.network.session.authorized

import android.content.Context
import ru.rustore.sdk.pay.internal.network.PaymentInfoServiceBinder
import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.reactive.single.SingleEmitter

internal class PaymentInfoRequest(
    private val client: PaymentInfoServiceBinder,
    private val context: Context,
    private val flag: Boolean
) : Function1<SingleEmitter<String>, Unit> {

    override fun invoke(emitter: SingleEmitter<String>) {
        try {
            PaymentInfoServiceBinder.bindPaymentInfoService(
                paymentInfoServiceBinder = client,
                context = context,
                packageName = PackageName(context.packageName),
                userAuthorized = flag,
                onResult = emitter::onSuccess,
                onError = emitter::onError
            )
        } catch (e: Throwable) {
            // A throw from the bind call itself reaches the emitter as an error, so subscribers
            // see a failure instead of an uncaught exception.
            emitter.onError(e)
        }
    }
}
