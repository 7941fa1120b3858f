/*
 * ViewModelProvider factory that builds one of four view models for a single purchase id, chosen
 * by an integer variant: 0 bank, 1 external payment, 2 payment method, and any other value
 * receipt.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.bank;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewModel;
import ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodViewModel;
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptViewModel;
import ru.rustore.sdk.pay.model.PurchaseId;

public final class BankViewModelFactory implements ViewModelProvider.Factory {

    public final int variant;
    public final PurchaseId purchaseId;

    public BankViewModelFactory(PurchaseId purchaseId, int i) {
        this.variant = i;
        this.purchaseId = purchaseId;
    }

    @Override
    public final ViewModel create(Class cls) {
        switch (this.variant) {
            case 0:
                return new BankViewModel(this.purchaseId);
            case 1:
                return new ExternalPaymentViewModel(this.purchaseId);
            case 2:
                return new PaymentMethodViewModel(this.purchaseId);
            default:
                return new ReceiptViewModel(this.purchaseId);
        }
    }
}
