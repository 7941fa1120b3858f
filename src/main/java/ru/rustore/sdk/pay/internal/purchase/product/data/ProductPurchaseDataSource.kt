package ru.rustore.sdk.pay.internal.purchase.product.data

/**
 * Источник данных покупки: сеть, кэш и маппер
 */
internal class ProductPurchaseDataSource(
    val networkDataSource: ProductNetworkDataSource,
    val cachedDataSource: ProductPurchaseCache,
    val productPurchaseMapper: ProductPurchaseMapper
)
