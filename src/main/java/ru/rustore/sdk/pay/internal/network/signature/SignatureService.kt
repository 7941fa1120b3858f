package ru.rustore.sdk.pay.internal.network.signature

/**
 * Pairs a SignatureFactory with a SignatureDeserializer as properties.
 */
internal class SignatureService(
    val signatureFactory: SignatureFactory,
    val signatureDeserializer: SignatureDeserializer
)
