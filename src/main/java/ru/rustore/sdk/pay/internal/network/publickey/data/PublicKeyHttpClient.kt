/*
 * Bundles the connection dependencies with a PublicKeySessionProvider and declares no methods of
 * its own.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.connection.ConnectionDependencies

internal class PublicKeyHttpClient(
    val requestFactory: ConnectionDependencies,
    val publicKeyHostProvider: PublicKeySessionProvider
)
