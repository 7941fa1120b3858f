/*
 * Marker interface with no members, implemented by ReceiptStateItem.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt;

public interface ReceiptState2 {
}
