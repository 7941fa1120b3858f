/*
 * Wraps any throwable in an Unavailable availability result, so a failure becomes a result value
 * instead of an exception.
 */
package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult

internal object UnavailableResultMapper : (Throwable) -> PurchaseAvailabilityResult {
    override fun invoke(throwable: Throwable): PurchaseAvailabilityResult {
        return PurchaseAvailabilityResult.Unavailable(throwable)
    }
}
