/*
 * Has the same three fields as AnonymousSession. Data-class equality still treats the two types as
 * unequal, and toString labels this one Authorized.
 */
package ru.rustore.sdk.pay.internal.network.session

internal data class AuthorizedSession(
    override val paymentBaseUrl: String,
    override val payToken: String,
    override val sandboxEnabled: Boolean
) : AuthorizedSession2 {
    override fun toString(): String =
        "Authorized(paymentBaseUrl=$paymentBaseUrl, payToken=$payToken, sandboxEnabled=$sandboxEnabled)"
}
