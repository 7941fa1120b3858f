/*
 * Marker interface with no members, implemented by CardSelectionState to group the card states.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.card;

public interface CardState {
}
