/*
 * A RecyclerView row for adding a new card, built from parent and the payment_method_new_card_item
 * layout, that keeps its click callback.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.work.e0

import com.quarizo.weather.R

import kotlinx.coroutines.g1

class NewCardViewHolder(
    parent: ViewGroup,
    onClick: g1
) : RecyclerView.ViewHolder(e0.a(parent, R.layout.payment_method_new_card_item)) {
    val onClick: Function1<*, *> = onClick
}
