/*
 * Pairs a PublicKeyHttpClient with a PublicKeyLocalSource and declares no methods.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

internal class NetworkPublicKeyDataSource(
    val publicKeyHttpClient: PublicKeyHttpClient,
    val publicKeyDtoDeserializer: PublicKeyLocalSource
)
