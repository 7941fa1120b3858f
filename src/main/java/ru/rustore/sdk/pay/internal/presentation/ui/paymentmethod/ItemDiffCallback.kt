/*
 * Supplies DiffUtil comparisons for two kinds of list, chosen by the viewType given at
 * construction. With viewType 0, items are payment-method rows: selectable methods match when they
 * hold the same method and have the same contents only when fully equal, and empty placeholders
 * always match each other. Any other viewType treats items as purchase-creation items, matched by
 * id and compared by equality.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import androidx.recyclerview.widget.DiffUtil

import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PurchaseCreationItem

class ItemDiffCallback(
    private val viewType: Int,
) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any,
    ): Boolean {
        return when (viewType) {
            0 -> {
                // These casts throw if an item is not a PaymentMethodItem, so viewType must fit
                // the list being diffed.
                oldItem as PaymentMethodItem
                newItem as PaymentMethodItem

                if (oldItem is MethodWithSelection && newItem is MethodWithSelection) {
                    // The selected flag is ignored here, so selecting a method keeps it the same
                    // item and only changes its contents.
                    oldItem.method == newItem.method
                } else if (oldItem is PaymentMethodEmpty && newItem is PaymentMethodEmpty) {
                    true
                } else {
                    // Mixed kinds, such as a method against a placeholder, are different items.
                    false
                }
            }
            else -> {
                oldItem as PurchaseCreationItem
                newItem as PurchaseCreationItem

                oldItem.id == newItem.id
            }
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (viewType) {
            0 -> {
                oldItem as PaymentMethodItem
                newItem as PaymentMethodItem

                if (oldItem is MethodWithSelection && newItem is MethodWithSelection) {
                    // Data-class equality includes selected, so for the same method, (card, false)
                    // against (card, true) gives false and the row is rebound.
                    oldItem == newItem
                } else if (oldItem is PaymentMethodEmpty && newItem is PaymentMethodEmpty) {
                    true
                } else {
                    false
                }
            }
            else -> {
                oldItem as PurchaseCreationItem
                newItem as PurchaseCreationItem

                oldItem == newItem
            }
        }
    }
}
