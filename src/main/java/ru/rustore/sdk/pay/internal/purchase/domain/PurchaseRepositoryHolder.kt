package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.internal.purchase.data.PurchaseRepository

/**
 * Хранит ссылку на [PurchaseRepository].
 */
internal class PurchaseRepositoryHolder(
    val repository: PurchaseRepository
)
