/*
 * Holds one coupon row. It inflates coupon_item into the parent and looks up the nominal,
 * description, interval and selection-check views once, at construction, so later binding can
 * reuse them. The onClick callback taking a CouponId is only stored here and is not attached to
 * any view.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.coupon

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarizo.weather.R

internal class CouponViewHolder(
    parent: ViewGroup,
    val onClick: (CouponId) -> Unit
) : RecyclerView.ViewHolder(parent.inflate(R.layout.coupon_item)) {
    val couponItem: View = itemView.findViewById(R.id.coupon_item)
    val nominalView: TextView =
        itemView.findViewById(R.id.coupon_item_nominal)
    val descriptionView: TextView =
        itemView.findViewById(R.id.coupon_item_description)
    val intervalView: TextView =
        itemView.findViewById(R.id.coupon_item_interval)
    val selectedCheck: ImageView = itemView.findViewById(R.id.coupon_selected_check)
}
