/*
 * Turns a network DTO from a coupon selection or cancellation into its domain model, using mappers
 * taken from the repository, and writes the result into the repository's cached data source before
 * returning it. The repository is the only state the two branches share, and both read its mapper
 * and cache fields. It extends Lambda with arity 1, so it can be handed on wherever a one-argument
 * function is expected.
 */
package ru.rustore.sdk.pay.internal.coupon.data.repository

import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.internal.coupon.data.model.CouponCancelSelectionResultDto
import ru.rustore.sdk.pay.internal.coupon.data.model.CouponSelectionResultDto
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponCancelSelectionResult
import ru.rustore.sdk.pay.internal.coupon.domain.model.SelectedCoupons
import ru.rustore.sdk.pay.model.Price

/**
 * Maps a coupon selection result ([kind] 0) or a coupon cancel-selection result (any other [kind])
 * to its domain model and stores it in the cached data source.
 */
internal class CouponResultMapper(
    private val repository: CouponSelectionRepository,
    private val kind: Int,
) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind 0 is paired with any other DTO type,
                // because the argument's type is never checked and only kind picks the branch.
                val selectionResultDto = p1 as CouponSelectionResultDto
                val mapper = repository.couponSelectionResultMapper
                val couponMapper = mapper.couponMapper
                // Each DTO coupon goes through the mapper's coupon mapper, and the result keeps
                // the source order; an empty coupon list gives an empty ArrayList.
                val coupons = selectionResultDto.coupons.mapTo(ArrayList()) { couponMapper.map(it) }
                val result = SelectedCoupons(
                    coupons,
                    Price(selectionResultDto.amount.toInt()),
                    Price(selectionResultDto.discountAmount.toInt()),
                    selectionResultDto.timestamp,
                )
                // The cache is written before the return, so it holds this result even if the
                // caller drops the returned value.
                repository.cachedDataSource.cache.save(result)
                return result
            }
            else -> {
                // For any kind other than 0, such as 1 or -5, the argument must be a
                // cancel-selection DTO, or the cast fails.
                val cancelSelectionResultDto = p1 as CouponCancelSelectionResultDto
                val mapper = repository.couponCancelSelectionResultMapper
                val couponMapper = mapper.couponMapper
                // This branch uses map while the selection branch uses mapTo(ArrayList()); both
                // produce the mapped coupons in source order.
                val coupons = cancelSelectionResultDto.coupons.map { couponMapper.map(it) }
                val result = CouponCancelSelectionResult(
                    coupons,
                    Price(cancelSelectionResultDto.amount.toInt()),
                )
                repository.cachedDataSource.cache.save(result)
                return result
            }
        }
    }
}
