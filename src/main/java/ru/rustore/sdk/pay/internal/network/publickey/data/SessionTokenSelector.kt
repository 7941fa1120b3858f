/*
 * Function object that returns the paymentBaseUrl of any AuthorizedSession2, whether it is an
 * anonymous or an authorized session.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.session.AuthorizedSession2

internal typealias SessionTokenSelectorType = (AuthorizedSession2) -> String

internal object SessionTokenSelector : SessionTokenSelectorType {
    override fun invoke(session: AuthorizedSession2): String = session.paymentBaseUrl
}
