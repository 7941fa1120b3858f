/*
 * Holds a RequestFactory as its single private constructor dependency.
 */
package ru.rustore.sdk.pay.internal.payment.extras.data

import ru.rustore.sdk.pay.internal.network.connection.RequestFactory

internal class PaymentExtrasHttpClient(
    private val requestFactory: RequestFactory
)
