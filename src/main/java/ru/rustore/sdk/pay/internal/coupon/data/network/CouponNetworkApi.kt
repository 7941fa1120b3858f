/*
 * Wraps a RequestFactory and exposes it as a public property.
 */
package ru.rustore.sdk.pay.internal.coupon.data.network

import ru.rustore.sdk.pay.internal.network.connection.RequestFactory

internal class CouponNetworkApi(val requestFactory: RequestFactory)
