/*
 * Groups the coupon network and cached data sources with the selection and cancel-selection result
 * mappers in one holder with public fields; CouponResultMapper reads the cache and both mappers
 * from it.
 */
package ru.rustore.sdk.pay.internal.coupon.data.repository

import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponCachedDataSource
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponNetworkDataSource
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponCancelSelectionResultMapper
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponSelectionResultMapper

internal class CouponSelectionRepository(
    val networkDataSource: CouponNetworkDataSource,
    val cachedDataSource: CouponCachedDataSource,
    val couponSelectionResultMapper: CouponSelectionResultMapper,
    val couponCancelSelectionResultMapper: CouponCancelSelectionResultMapper,
)
