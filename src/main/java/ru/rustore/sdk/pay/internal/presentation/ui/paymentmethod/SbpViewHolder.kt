/*
 * Holds the SBP row's content layout and selection marker, both looked up once from itemView. It
 * also keeps an onClick callback that takes a PaymentMethod, for use when the row is bound.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.work.e0

import com.quarizo.weather.R

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

class SbpViewHolder(
    parent: ViewGroup,
    val onClick: (PaymentMethod) -> Unit,
) : RecyclerView.ViewHolder(e0.a(parent, R.layout.sbp_item)) {

    val sbpItemContentLayout: LinearLayout =
        itemView.findViewById(R.id.sbp_item_content_layout)
    val selectionMarker: ImageView =
        itemView.findViewById(R.id.selection_marker)
}
