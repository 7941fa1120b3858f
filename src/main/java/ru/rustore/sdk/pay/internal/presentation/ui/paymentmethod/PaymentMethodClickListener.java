/*
 * Click handler for the payment methods screen whose action depends on an integer variant. Variant
 * 0 takes the fragment manager held by the view model's router commands and calls y on it. Any
 * other variant calls d() on the view model. The view model is read lazily from the fragment on
 * each click.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod;

import android.view.View;

import androidx.fragment.app.q0;
import androidx.fragment.app.s0;

import ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodViewModel;

public final class PaymentMethodClickListener implements View.OnClickListener {

    /**
     * 0 selects the fragment manager path; every other value calls d() on the view model.
     */
    public final int variant;

    public final PaymentMethodsFragment fragment;

    public PaymentMethodClickListener(PaymentMethodsFragment paymentMethodsFragment, int i) {
        this.variant = i;
        this.fragment = paymentMethodsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                // The fragment manager is reached through the router's commands rather than
                // through the fragment itself.
                s0 fragmentManager = ((PaymentMethodViewModel) this.fragment.getViewModelLazy().getValue()).getRouter().commands
                        .getFragmentManager();
                fragmentManager.y(new q0(fragmentManager, -1, 0), false);
                return;
            case 1:
                ((PaymentMethodViewModel) this.fragment.getViewModelLazy().getValue()).d();
                return;
            // Values other than 0 and 1 run the same call as case 1.
            default:
                ((PaymentMethodViewModel) this.fragment.getViewModelLazy().getValue()).d();
                return;
        }
    }
}
