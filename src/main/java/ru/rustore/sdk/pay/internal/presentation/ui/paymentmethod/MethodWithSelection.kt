/*
 * Pairs a payment method with whether it is currently selected.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

data class MethodWithSelection(
    val method: PaymentMethod,
    val selected: Boolean,
) : PaymentMethodItem
