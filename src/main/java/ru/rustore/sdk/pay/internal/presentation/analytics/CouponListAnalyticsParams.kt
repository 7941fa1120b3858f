/*
 * Holds the analytics product type together with the invoice it refers to.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import ru.rustore.sdk.pay.model.InvoiceId

internal data class CouponListAnalyticsParams(
    val productType: AnalyticsCouponParams,
    val invoiceId: InvoiceId,
)
