/*
 * Defines two lambdas with the same body, each wrapping a PurchaseIdDto's purchaseId field in a
 * PurchaseId model value.
 */
package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.pay.model.PurchaseId

internal val purchaseIdMapper: (PurchaseIdDto) -> PurchaseId = { dto ->
    PurchaseId(dto.purchaseId)
}

internal val purchaseIdMapperAlt: (PurchaseIdDto) -> PurchaseId = { dto ->
    PurchaseId(dto.purchaseId)
}
