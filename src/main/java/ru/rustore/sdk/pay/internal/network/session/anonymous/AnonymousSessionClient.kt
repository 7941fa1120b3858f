/*
 * Holds an AnonymousSessionDependencies and a SessionSignatureFactory as properties.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

internal class AnonymousSessionClient(
    val httpClient: AnonymousSessionDependencies,
    val sessionSigner: SessionSignatureFactory
)
