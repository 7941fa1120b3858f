/*
 * Bundles the payment-extras HTTP client and its deserializer as private constructor dependencies.
 */
package ru.rustore.sdk.pay.internal.payment.extras.data

internal class PaymentExtrasDataSource(
    private val httpClient: PaymentExtrasHttpClient,
    private val deserializer: PaymentExtrasDeserializer
)
