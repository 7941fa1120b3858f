package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.pay.internal.network.connection.RequestFactory

/**
 * Holds RequestFactory
 */
internal class ProductRequestHolder(
    val requestFactory: RequestFactory
)
