/*
 * Converts a server purchase DTO into the domain ProductPurchase. Plain strings are wrapped in
 * typed values, while the purchase type, purchase status and product type strings go to the
 * injected mappers. Product fields come from the nested product info, and the sandbox flag comes
 * from the meta info.
 */
package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.pay.internal.product.data.ProductCatalogSource
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseInfo
import ru.rustore.sdk.pay.internal.purchase.status.data.PurchaseStatusMapper
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeMapper
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.Title
import ru.rustore.sdk.pay.model.Url

/**
 * Преобразует [ProductPurchaseDto] в [ProductPurchase]
 */
internal class ProductPurchaseMapper(
    val productTypeMapper: ProductCatalogSource,
    val purchaseStatusMapper: PurchaseStatusMapper,
    val purchaseTypeMapper: PurchaseTypeMapper
) {
    /**
     * Unknown type or status strings are handled however the delegated mappers handle them; this
     * method adds no checks of its own.
     */
    fun toProductPurchase(dto: ProductPurchaseDto): ProductPurchase {
        val productInfoDto = dto.productInfo

        // A null orderId stays null, and any other value is wrapped in OrderId. productId is read
        // from productInfo.id, not from a top-level field.
        return ProductPurchase(
            orderId = dto.orderId?.let { OrderId(it) },
            productId = ProductId(productInfoDto.id),
            purchaseId = PurchaseId(dto.purchaseId),
            invoiceId = InvoiceId(dto.invoiceId),
            purchaseType = purchaseTypeMapper.map(dto.purchaseType),
            purchaseStatus = purchaseStatusMapper.map(dto.purchaseStatus),
            productInfo = ProductPurchaseInfo(
                imageUrl = Url(productInfoDto.imageUrl),
                title = Title(productInfoDto.title),
                amountLabel = AmountLabel(dto.amountLabel),
                quantity = Quantity(dto.quantity),
                productType = productTypeMapper.map(dto.productType)
            ),
            isSandbox = dto.metaInfoDto.isSandbox
        )
    }
}
