/*
 * Adapter that stores a state built by buildUiState in the view model, then runs its result
 * effects.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

internal class ResultCallback(private val viewModel: PurchaseResultViewModel, private val callbackType: Int): (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        with(PurchaseResultViewModel) {
            when (callbackType) {
                0 -> {
                    // Stored first because handleResultEffects reads the stored state.
                    viewModel.resultState.d(buildUiState(viewModel, false))
                    viewModel.handleResultEffects()
                }
                else -> {
                    // Throws unless p1 is a Boolean; the value is inverted, so true gives
                    // userUnauthorized false and allows the coupon sheet.
                    val userUnauthorized = p1 as Boolean
                    viewModel.resultState.d(buildUiState(viewModel, !userUnauthorized))
                    viewModel.handleResultEffects()
                }
            }
        }
    }
}
