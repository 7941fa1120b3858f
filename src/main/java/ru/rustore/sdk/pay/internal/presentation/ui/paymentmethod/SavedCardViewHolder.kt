/*
 * Holds the views of one saved-card row: bank logo, card text, payment-system logo and selection
 * marker, each looked up once from itemView. The onClick callback takes the row's PaymentMethod
 * and is kept for when the row is bound.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.work.e0

import com.quarizo.weather.R

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

class SavedCardViewHolder(
    parent: ViewGroup,
    val onClick: (PaymentMethod) -> Unit,
) : RecyclerView.ViewHolder(e0.a(parent, R.layout.saved_card_item)) {

    val bankLogo: ImageView =
        itemView.findViewById(R.id.bank_logo)
    val cardInfo: TextView =
        itemView.findViewById(R.id.card_info)
    val paymentSystemLogo: ImageView =
        itemView.findViewById(R.id.payment_system_logo)
    /**
     * The selection marker is looked up here like the logos; nothing in this holder changes it.
     */
    val selectionMarker: ImageView =
        itemView.findViewById(R.id.selection_marker)
}
