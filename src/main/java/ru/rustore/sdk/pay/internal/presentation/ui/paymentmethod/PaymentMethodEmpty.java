/*
 * Singleton list entry that carries no data.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod;

public final class PaymentMethodEmpty implements PaymentMethodItem {
    public static final PaymentMethodEmpty INSTANCE = new PaymentMethodEmpty();
}
