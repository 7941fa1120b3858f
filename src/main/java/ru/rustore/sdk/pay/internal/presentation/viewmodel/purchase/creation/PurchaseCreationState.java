/*
 * Marker interface for the purchase creation states, with no members of its own.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation;

public interface PurchaseCreationState {
}
