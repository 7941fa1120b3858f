/*
 * Function object that returns a purchase's status as stored, with no mapping or checks.
 */
package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.model.Purchase
import ru.rustore.sdk.pay.model.PurchaseStatus

internal object PurchaseStatusSelector : (Purchase) -> PurchaseStatus {
    override fun invoke(purchase: Purchase): PurchaseStatus = purchase.status
}
