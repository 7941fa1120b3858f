/*
 * Result state carrying a successful application purchase and whether sandbox mode was on.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchase

internal data class ApplicationPurchaseSuccess(
    val applicationPurchase: ApplicationPurchase,
    val sandboxEnabled: Boolean,
) : PurchaseResultState()
