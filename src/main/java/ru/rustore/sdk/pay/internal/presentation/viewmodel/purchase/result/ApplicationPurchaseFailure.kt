/*
 * Result state carrying an application purchase failure and whether sandbox mode was on.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseFailure

internal data class ApplicationPurchaseFailure(
    val failureResult: PurchaseFailure,
    val sandboxEnabled: Boolean,
) : PurchaseResultState()
