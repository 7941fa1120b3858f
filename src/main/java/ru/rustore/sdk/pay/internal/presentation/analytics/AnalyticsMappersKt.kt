/*
 * Turns payment values into analytics strings: error names, payment method names, the sandbox flag
 * and coupon product types.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.sandbox.domain.SandboxStatus
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * Takes the throwable's simple class name; only a RuStorePaymentNetworkException gets its code
 * appended, so one with code 503 yields that simple name followed by "_503".
 */
internal fun Throwable.errorName(): String {
    return this::class.java.simpleName.run {
        // Inside run, this is the class-name string and this@errorName is the throwable.
        if (this@errorName is RuStorePaymentException.RuStorePaymentNetworkException) {
            "${this}_${this@errorName.code}"
        } else {
            this
        }
    }
}

internal fun PaymentMethod.paymentMethodName(): String {
    return when (this) {
        is PaymentMethod.NewCard -> "new_card"
        is PaymentMethod.VkId -> "vk_id"
        is PaymentMethod.Sbp -> "sbp"
        is PaymentMethod.Unsupported -> "unsupported"
    }
}

internal fun sandboxFlag(status: SandboxStatus) = if (status.isSandboxEnabled) "1" else "0"

internal fun ProductType.toAnalyticsProductType(): AnalyticsCouponParams {
    return when (this) {
        ProductType.CONSUMABLE_PRODUCT -> AnalyticsCouponParams.CONSUMABLE_PRODUCT
        ProductType.NON_CONSUMABLE_PRODUCT -> AnalyticsCouponParams.NON_CONSUMABLE_PRODUCT
        ProductType.APPLICATION -> AnalyticsCouponParams.APPLICATION
    }
}
