/*
 * Renders values from the coupon view model's streams into CouponFragment's views, acting as the
 * onNext callback for both subscriptions. Type 0 casts each value to CouponState and sets which of
 * the progress indicator, list and connection error view is visible. For content it also installs
 * a new CouponListAdapter. Any other type ignores the value and passes the coupon selection error
 * string to the list's show call. Under type 0, a value that is not a CouponState throws at the
 * cast.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.coupon

import androidx.core.view.isVisible
import com.quarizo.weather.R
import ru.rustore.sdk.pay.internal.presentation.ui.bank.CouponListAdapter
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponDetails
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponsContent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponsEmpty
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponsLoading

// type 0 renders the coupon list state, any other type shows the selection error
internal class CouponStateObserver(
    private val fragment: CouponFragment,
    private val type: Int
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (type) {
            0 -> {
                val viewState = value as CouponState
                // Each branch other than Empty sets all three views, so the result does not depend
                // on the previous state. For example, Loading after Content hides the list and
                // shows only the progress indicator. Empty leaves the views as they were.
                when {
                    viewState is CouponsEmpty -> Unit
                    viewState is CouponsContent -> {
                        fragment.progressIndicator?.isVisible = false
                        fragment.couponsList?.isVisible = true
                        fragment.connectionErrorView?.isVisible = false
                        // A fresh adapter replaces the old one on every content emission. Taps on
                        // a row go to selectCoupon on the shared view model.
                        fragment.couponsList?.adapter = CouponListAdapter(
                            items = viewState.coupons,
                            onClick = fragment.viewModel::selectCoupon,
                            viewType = 1
                        )
                    }
                    viewState is CouponsLoading -> {
                        fragment.progressIndicator?.isVisible = true
                        fragment.couponsList?.isVisible = false
                        fragment.connectionErrorView?.isVisible = false
                    }
                    viewState is CouponDetails -> {
                        fragment.progressIndicator?.isVisible = false
                        fragment.couponsList?.isVisible = false
                        fragment.connectionErrorView?.isVisible = true
                    }
                }
            }
            else -> {
                // The emitted error value is never read here; only the fixed string resource is
                // shown.
                fragment.couponsList?.show(fragment.getString(R.string.coupon_selection_error))
            }
        }
    }
}
