package ru.rustore.sdk.pay.internal.purchase.product.data

/**
 * Сетевой источник данных покупки
 */
internal class ProductNetworkDataSource(
    val httpClient: ProductRequestHolder,
    val deserializer: ProductLocalDataSource
)
