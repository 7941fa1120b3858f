/*
 * Groups a network key source, a key storage and a PublicKeyMapper, and declares no methods.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

internal class PublicKeyRepository(
    val networkPublicKeyDataSource: NetworkPublicKeyDataSource,
    val cachedPublicKeyDataSource: PublicKeyStorage,
    val mapper: PublicKeyMapper
)
