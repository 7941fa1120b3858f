/*
 * Factory that picks which result view model to build from an int kind and a single serialisable
 * argument.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result;

import androidx.lifecycle.t0;
import androidx.lifecycle.w0;

import java.io.Serializable;

import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success.SuccessReceiptViewModel;
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult;

public final class ResultViewModelFactory implements w0 {
    public final Serializable argument;
    /**
     * Only 0 is special. Any other value, including a negative one, builds a
     * SuccessReceiptViewModel.
     */
    public final int kind;

    public ResultViewModelFactory(int kind, Serializable argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final t0 a(Class modelClass) {
        // modelClass is ignored, and the argument is cast to match the kind. A non-null argument
        // of the wrong type fails with ClassCastException.
        switch (kind) {
            case 0:
                return new PurchaseResultViewModel((PurchaseResult) argument);
            default:
                return new SuccessReceiptViewModel((String) argument);
        }
    }
}
