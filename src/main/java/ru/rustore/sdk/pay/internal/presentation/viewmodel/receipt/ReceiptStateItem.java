/*
 * Offers two shared instances with no fields, loading and ready, and each compares equal only to
 * itself by reference.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt;

public final class ReceiptStateItem implements ReceiptState2 {
    public static final ReceiptStateItem loading = new ReceiptStateItem();
    public static final ReceiptStateItem ready = new ReceiptStateItem();
}
