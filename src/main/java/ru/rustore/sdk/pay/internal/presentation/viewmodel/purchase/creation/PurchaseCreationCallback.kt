/*
 * Routes four kinds of asynchronous results back into PurchaseCreationViewModel through one
 * function type, with the case fixed by caseIndex when the callback is built. Case 0 continues a
 * purchase chain with the user phone, case 1 handles an error, case 2 applies a coupon check
 * result to the screen state, and case 3 selects a payment method. Cases 1 and 2 branch on whether
 * the view model's state is PurchaseCreationStateBase or ContentState and leave any other state
 * untouched.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation

import androidx.concurrent.futures.n

import java.math.BigDecimal

import ru.rustore.sdk.pay.internal.coupon.domain.model.ActiveCouponStatus
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponCheckFailure
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponCheckResult
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponCheckSuccess
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult
import ru.rustore.sdk.pay.internal.user.data.UserPhoneMapper
import ru.rustore.sdk.reactive.single.SingleMap

internal class PurchaseCreationCallback(
    private val viewModel: PurchaseCreationViewModel,
    private val caseIndex: Int,
) : (Any?) -> Any? {

    /**
     * Each instance serves one case only; a value of the wrong type fails the cast with
     * ClassCastException, and any index above 2 falls through to case 3.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> invoke0(p1 as Pair<*, *>)
            1 -> invoke1(p1 as Throwable)
            2 -> invoke2(p1 as CouponCheckResult)
            else -> invoke3(p1 as PaymentMethod?)
        }
    }

    private fun invoke0(extrasToPurchase: Pair<*, *>): Any {
        val userPhone = viewModel.component.userPhone.value.dataSource.getUserPhone()
        val mappedPhone = SingleMap(userPhone, UserPhoneMapper)

        // The returned Single chains the phone lookup, its mapping by UserPhoneMapper and a
        // further step built around the extras pair.
        return SingleMap(mappedPhone, n(28, extrasToPurchase))
    }

    private fun invoke1(p1: Throwable) {
        val currentState = viewModel.state.d

        // Before content is shown, an error ends the flow by opening the result screen with only
        // the throwable set; in ContentState the error goes to the view model's own handler
        // instead.
        if (currentState is PurchaseCreationStateBase) {
            val result = PurchaseResult(null, null, null, p1)
            val router = viewModel.router
            router.navigator.openResult(result)
        }
        else if (currentState is ContentState) {
            PurchaseCreationViewModel.handleProductPurchaseError(viewModel, p1)
        }
    }

    private fun invoke2(p1: CouponCheckResult) {
        if (p1 is CouponCheckSuccess) {
            // first throws NoSuchElementException when a successful check holds no coupon with
            // ActiveCouponStatus.
            val remoteDiscount = p1.coupons.first { it.status is ActiveCouponStatus }

            val lastContentState = viewModel.state.d

            if (lastContentState is PurchaseCreationStateBase) {
                // Форматируем скидку из копеек в строку вида "-12,5"
                val discountText = BigDecimal(p1.discount).movePointLeft(2).toString()
                // For an integer discount of 1250 this gives "-12,50", while for 1200 the ",00" is
                // removed and the text becomes "-12".
                val bubbleDiscount = "-" + discountText.replace('.', ',').replace(",00", "") + ""
                viewModel.component.priceMapper.value.map(p1.price)
                // В этом состоянии нет bubble с ценой, который можно обновить
                throw NullPointerException()
            }

            if (lastContentState is ContentState) {
                val state = viewModel.state
                val selectedCoupon = SelectedCoupon(remoteDiscount)
                val bubble = lastContentState.bubble
                // String concatenation turns the mapped coupon amount into the discount text shown
                // in the bubble.
                val couponValue = "" + viewModel.component.amountMapper.value.map(remoteDiscount.value)
                val price = viewModel.component.priceMapper.value.map(p1.price)

                state.d(
                    lastContentState.copy(
                        coupon = selectedCoupon,
                        bubble = bubble.copy(discount = couponValue, price = price),
                    )
                )
                // Runs only after the state with the selected coupon and the new price has been
                // set.
                viewModel.onCouponApplied()
            }
        }
        else if (p1 is CouponCheckFailure) {
            val lastContentState = viewModel.state.d

            if (lastContentState is PurchaseCreationStateBase) {
                p1.coupons.size
                // В этом состоянии нет bubble с ценой, который можно обновить
                throw NullPointerException()
            }

            if (lastContentState is ContentState) {
                val state = viewModel.state
                // A failed check records how many coupons came back, clears the discount and
                // restores the bubble's original price.
                val availableCoupons = AvailableCoupons(p1.coupons.size)
                val bubble = lastContentState.bubble

                state.d(
                    lastContentState.copy(
                        coupon = availableCoupons,
                        bubble = bubble.copy(discount = null, price = bubble.originalPrice),
                    )
                )
            }
        }
    }

    private fun invoke3(p1: PaymentMethod?) {
        // A null payment method is ignored, so the current selection stays as it is.
        if (p1 != null) {
            viewModel.selectPaymentMethod(p1)
        }
    }
}
