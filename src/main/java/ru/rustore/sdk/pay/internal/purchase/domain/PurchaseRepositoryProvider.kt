package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.internal.purchase.data.PurchaseRepository

/**
 * Holds PurchaseRepository
 */
internal class PurchaseRepositoryProvider(
    val repository: PurchaseRepository
)
