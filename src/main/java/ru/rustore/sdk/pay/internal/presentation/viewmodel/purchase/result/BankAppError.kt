/*
 * Result state for a failure whose cause named a bank app.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

internal data class BankAppError(
    val sandboxEnabled: Boolean,
    val bankName: String,
) : PurchaseResultState()
