package ru.rustore.sdk.pay.internal.purchase.result.domain

import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchase

/**
 * Prints as Success(...), the same label as ProductSuccess, with value's own text.
 */
internal data class PurchaseSuccess(
    val value: ApplicationPurchase
) : ApplicationPurchaseResult {

    override fun toString(): String = "Success(value=$value)"
}
