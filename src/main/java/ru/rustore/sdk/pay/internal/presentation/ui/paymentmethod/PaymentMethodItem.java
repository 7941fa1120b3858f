/*
 * Marker interface with no members, implemented by payment method list entries.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod;

public interface PaymentMethodItem {
}
