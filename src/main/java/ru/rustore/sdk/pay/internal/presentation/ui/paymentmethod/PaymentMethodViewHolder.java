/*
 * RecyclerView holder that only wraps an item view and adds no fields or binding of its own.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
    public PaymentMethodViewHolder(View view) {
        super(view);
    }
}
