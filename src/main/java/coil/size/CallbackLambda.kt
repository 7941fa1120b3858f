/*
 * Runs one of five unrelated single-argument callbacks, chosen by kind. The fields owner, firstArg
 * and secondArg hold captured values, and each branch casts them back to its own types.
 * ViewSizeResolver.size passes a kind-0 instance to invokeOnCancellation so that it detaches its
 * pre-draw listener. Kinds 1 and 2 forward a string or a throwable to the owner and then call
 * m4.u. Kind 3 prepares a SHA256withRSA verifier for an emitter, and every other kind drives a
 * card-payment step.
 */
package coil.size

import android.content.Context
import android.content.ServiceConnection
import android.view.ViewTreeObserver
import com.google.android.gms.internal.measurement.c4
import com.google.android.gms.internal.measurement.m4
import java.security.Signature
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.Url

/**
 * Function object shared by several callbacks; [kind] selects which one runs.
 */
class j(
    @JvmField val owner: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val kind: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                // Remove the pre-draw listener once the size request is cancelled.
                val resolver = owner as ViewSizeResolver
                val observer = firstArg as ViewTreeObserver
                val listener = secondArg as k
                // A ViewTreeObserver that is no longer alive throws on any call, so the listener
                // is removed through the view's current observer instead.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    resolver.view.viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }
            1 -> {
                val paymentInfo = argument as String
                (owner as ru.rustore.sdk.pay.internal.network.session.authorized.b).invoke(paymentInfo)
                // secondArg is a Ref rather than the connection itself, so the element is read
                // only now, at invocation time. Whatever was stored in it after this object was
                // built is the value passed.
                m4.u(firstArg as Context, (secondArg as Ref.ObjectRef<*>).element as ServiceConnection)
            }
            2 -> {
                val error = argument as Throwable
                (owner as ru.rustore.sdk.pay.internal.network.session.authorized.b).invoke(error)
                m4.u(firstArg as Context, (secondArg as Ref.ObjectRef<*>).element as ServiceConnection)
            }
            3 -> {
                // Prepare an RSA signature verifier for the given data.
                val emitter = argument as ru.rustore.sdk.reactive.single.g
                val publicKeyInfo = firstArg as ru.rustore.sdk.pay.internal.network.publickey.domain.b
                val data = secondArg as String
                // runCatching turns any failure in key decoding, algorithm lookup or initVerify
                // into a failed Result instead of letting it escape invoke.
                val result = runCatching {
                    val key = ru.rustore.sdk.pay.internal.network.publickey.data.b.a(publicKeyInfo)
                    val signature = Signature.getInstance("SHA256withRSA")
                    signature.initVerify(key)
                    // The verifier is handed on with the data already fed, so the receiver only
                    // has to call verify with the signature bytes.
                    signature.update(data.toByteArray(Charsets.UTF_8))
                    signature
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    emitter.a(error)
                }
                if (result.isSuccess) {
                    emitter.b(result.getOrThrow())
                }
            }
            else -> {
                val payment = argument as ru.rustore.sdk.pay.internal.payment.domain.b
                val viewModel = owner as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.e
                val dependencies = viewModel.d
                val purchaseId = firstArg as PurchaseId
                (dependencies.q2.value as ru.rustore.sdk.pay.internal.payment.type.domain.f)
                    .a(ru.rustore.sdk.pay.internal.payment.type.domain.c(purchaseId))
                (dependencies.r1.value as ru.rustore.sdk.pay.internal.purchase.product.domain.j).a(payment.e)
                // A payment that carries a URL is passed to viewModel.f.d wrapped in card.l, and
                // no purchase lookup is started for it.
                val url: Url? = payment.a
                if (url != null) {
                    viewModel.f.d(ru.rustore.sdk.pay.internal.presentation.viewmodel.card.l(url))
                } else {
                    val productResult = secondArg as ru.rustore.sdk.pay.internal.purchase.result.domain.i
                    val purchases = (dependencies.m1.value as ru.rustore.sdk.pay.internal.purchase.domain.f)
                        .a(purchaseId)
                    val disposable = c4.A(
                        com.google.android.gms.dynamite.g.I(purchases, ru.rustore.sdk.reactive.core.f.b()),
                        ru.rustore.sdk.pay.internal.presentation.viewmodel.card.b(viewModel),
                        ru.rustore.sdk.pay.internal.presentation.viewmodel.card.c(viewModel, productResult),
                        2
                    )
                    // The disposable is kept in viewModel.e; without this line the subscription
                    // handle would be dropped here.
                    viewModel.e.add(disposable)
                }
            }
        }
    }
}
