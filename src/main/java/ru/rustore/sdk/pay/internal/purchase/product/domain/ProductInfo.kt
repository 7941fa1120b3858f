/*
 * Read-only description of a product: icon URL, title, amount label, quantity and type. It is
 * Serializable, so Java serialization succeeds only if each property type is serializable too.
 */
package ru.rustore.sdk.pay.internal.purchase.product.domain

import java.io.Serializable

import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.Title
import ru.rustore.sdk.pay.model.Url

internal data class ProductInfo(
    val icon: Url,
    val title: Title,
    val amountLabel: AmountLabel,
    val quantity: Quantity,
    val type: ProductType,
) : Serializable
