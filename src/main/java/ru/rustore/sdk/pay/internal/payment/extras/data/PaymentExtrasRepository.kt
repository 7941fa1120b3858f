/*
 * Combines a payment-extras data source with a mapper as private constructor dependencies.
 */
package ru.rustore.sdk.pay.internal.payment.extras.data

internal class PaymentExtrasRepository(
    private val dataSource: PaymentExtrasDataSource,
    private val mapper: PaymentExtrasMapper
)
