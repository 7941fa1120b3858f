/*
 * Holds an HTTP client plus deserializers for product purchases and purchase ids, all private and
 * set at construction.
 */
package ru.rustore.sdk.pay.internal.purchase.product.data

internal class TwoStepProductPurchaseDataSource(
    private val httpClient: ProductPurchaseHttpClient,
    private val productPurchaseDtoDeserializer: ProductPurchaseDtoDeserializer,
    private val purchaseIdDtoDeserializer: PurchaseIdDtoDeserializer,
) {

}
