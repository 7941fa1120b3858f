/*
 * Supplies, by selector, either the owning SuccessReceiptFragment or a ResultViewModelFactory
 * carrying that fragment's "emailValue" string.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.receipt.success

import kotlin.jvm.internal.Lambda

import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.ResultViewModelFactory

class SuccessReceiptLambda(
    val fragment: SuccessReceiptFragment,
    val selector: Int
) : Lambda<Any>(0), () -> Any {

    /**
     * Every selector other than 0 builds the factory; a null emailValue becomes an empty string,
     * so the factory never receives null.
     */
    override fun invoke(): Any = when (selector) {
        0 -> fragment

        else -> ResultViewModelFactory(
            1,
            fragment.D().getString("emailValue") ?: ""
        )
    }

}
