/*
 * Decides whether payment is available for an authorized session: an empty payment token gives
 * Unavailable carrying EmptyPaymentTokenException, and any other token gives Available.
 */
package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.internal.network.session.AuthorizedSession
import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * Отвечает за проверку доступности Pay.
 */
internal object PurchaseAvailabilityCheck : (AuthorizedSession) -> PurchaseAvailabilityResult {
    override fun invoke(session: AuthorizedSession): PurchaseAvailabilityResult {
        // Only an empty token is rejected; its content is not otherwise inspected.
        return if (session.paymentToken.isEmpty()) {
            PurchaseAvailabilityResult.Unavailable(RuStorePaymentException.EmptyPaymentTokenException())
        } else {
            PurchaseAvailabilityResult.Available
        }
    }
}
