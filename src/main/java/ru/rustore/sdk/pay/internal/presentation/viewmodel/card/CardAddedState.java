/*
 * Holds one shared CardAddedState instance, reached through defaultState, with no per-instance
 * data.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.card;

public final class CardAddedState implements CardAddedStateType {
    public static final CardAddedState defaultState = new CardAddedState();
}
