/*
 * Offers two shared instances, empty and selected, which have no fields and are told apart only by
 * reference, since equals is not overridden.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.card;

public final class CardSelectionState implements CardState {
    public static final CardSelectionState empty = new CardSelectionState();
    public static final CardSelectionState selected = new CardSelectionState();
}
