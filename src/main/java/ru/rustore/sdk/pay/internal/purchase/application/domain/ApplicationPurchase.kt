/*
 * Domain model of one application purchase, holding its ids, status and type plus optional
 * application info; it implements Serializable so instances can pass through Java serialization.
 */
package ru.rustore.sdk.pay.internal.purchase.application.domain

import java.io.Serializable

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.PurchaseType

internal data class ApplicationPurchase(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val status: PurchaseStatus,
    val purchaseType: PurchaseType,
    val applicationInfo: ApplicationInfo?
): Serializable
