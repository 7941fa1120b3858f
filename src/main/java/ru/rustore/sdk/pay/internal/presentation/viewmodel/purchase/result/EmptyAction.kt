/*
 * A no-argument function that does nothing, used as a callable placeholder.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

internal object EmptyAction : () -> Unit {

    override fun invoke() {}
}
