/*
 * Supplies one shared purchase creation state, with no fields, through instance.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation;

public final class PurchaseCreationDefault implements PurchaseCreationState {
    public static final PurchaseCreationDefault instance = new PurchaseCreationDefault();
}
