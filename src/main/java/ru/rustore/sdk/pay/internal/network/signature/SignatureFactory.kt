/*
 * Groups a public key use case with a public key parser.
 */
package ru.rustore.sdk.pay.internal.network.signature

import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyParser
import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyUseCase

internal class SignatureFactory(
    val getPublicKeyUseCase: PublicKeyUseCase,
    val javaPublicKeyFactory: PublicKeyParser
)
