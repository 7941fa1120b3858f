/*
 * Checks a received signature against a Signature object, and returns the stored network response
 * only when the check passes. The caller must have initialised localSignature for verification and
 * fed it the signed data.
 */
package ru.rustore.sdk.pay.internal.network.signature

import android.util.Base64
import java.security.Signature
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class SignatureVerifier(
    private val signatureResponse: SignatureResponseDto,
    private val response: NetworkRequestResult
) : Function1<Signature, NetworkRequestResult> {

    override fun invoke(localSignature: Signature): NetworkRequestResult {
        // value is Base64-decoded with DEFAULT flags. If verify returns false,
        // RuStorePaySignatureException is thrown.
        if (!localSignature.verify(Base64.decode(signatureResponse.value.toByteArray(), Base64.DEFAULT))) {
            throw RuStorePaymentException.RuStorePaySignatureException()
        }
        return response
    }
}
