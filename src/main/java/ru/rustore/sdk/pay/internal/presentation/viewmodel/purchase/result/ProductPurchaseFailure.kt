/*
 * Result state carrying product purchase failure details and whether sandbox mode was on.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseFailureDetails

internal data class ProductPurchaseFailure(
    val failureResult: PurchaseFailureDetails,
    val sandboxEnabled: Boolean,
) : PurchaseResultState()
