/*
 * Extension properties that build analytics parameter objects for the payment-method and coupon
 * view models from the product purchase in their dependency container. Both use the active
 * purchase only as a presence check, then take the product type and invoice id from the product
 * purchase. The payment-method variant also carries the purchase id.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.card

import ru.rustore.sdk.pay.internal.presentation.analytics.CouponListAnalyticsParams
import ru.rustore.sdk.pay.internal.presentation.analytics.PurchaseAnalyticsParams
import ru.rustore.sdk.pay.internal.presentation.analytics.toAnalyticsProductType
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodViewModel

/**
 * The value is computed on each access from the providers' current values. It throws
 * IllegalStateException when no active purchase is set, and IllegalArgumentException when the
 * product purchase is null.
 */
internal val PaymentMethodViewModel.analyticsParams
    get() = dependencyContainer.run {
        activePurchaseProvider.activePurchase
            ?.let {
                val productPurchase = requireNotNull(productPurchaseProvider.productPurchase)
                PurchaseAnalyticsParams(
                    productType = productPurchase.product.type.toAnalyticsProductType(),
                    invoiceId = productPurchase.invoiceId,
                    purchaseId = productPurchase.purchaseId
                )
            }
            ?: error("Wrong active purchase type")
    }

internal val CouponViewModel.analyticsParams
    get() = dependencyContainer.run {
        activePurchaseProvider.activePurchase
            ?.let {
                val productPurchase = requireNotNull(productPurchaseProvider.productPurchase)
                CouponListAnalyticsParams(
                    productType = productPurchase.product.type.toAnalyticsProductType(),
                    invoiceId = productPurchase.invoiceId
                )
            }
            ?: error("Wrong active purchase type")
    }
