package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.internal.purchase.data.PurchaseRepository

/**
 * Хранит ссылку на [PurchaseRepository].
 */
internal class PurchaseRepositoryConsumer(
    val repository: PurchaseRepository
)
