/*
 * Abstract, empty base class that only ties its subclasses to PurchaseCreationState.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation;

public abstract class PurchaseCreationStateBase implements PurchaseCreationState {
}
