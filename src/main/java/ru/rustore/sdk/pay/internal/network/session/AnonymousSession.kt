/*
 * Session type produced by the anonymous token request. It carries the base URL, the pay token and
 * the sandbox flag, and its toString labels it Anonymous.
 */
package ru.rustore.sdk.pay.internal.network.session

internal data class AnonymousSession(
    override val paymentBaseUrl: String,
    override val payToken: String,
    override val sandboxEnabled: Boolean
) : AuthorizedSession2 {
    override fun toString(): String =
        "Anonymous(paymentBaseUrl=$paymentBaseUrl, payToken=$payToken, sandboxEnabled=$sandboxEnabled)"
}
