/*
 * Handles clicks on the purchase sheet: caseId picks the action, and each branch works on the
 * PurchaseCreationViewModel reached through the fragment. The payment cases call proceedPayment.
 * The coupon cases log analytics, open CouponsFragment, or send events through eventChannel. One
 * coupon case instead posts a CouponUnselecting state and runs an unselection request whose result
 * goes to CouponResultHandler. The remaining cases toggle the coupons preview with an arrow
 * rotation, open PaymentMethodsFragment, or start a view intent; most branches check the state
 * first and stop on ClosedState.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.concurrent.futures.n
import androidx.datastore.core.d1

import com.google.android.gms.internal.measurement.m4
import com.google.firebase.crashlytics.internal.model.t1

import kotlin.collections.t

import org.chromium.support_lib_boundary.util.b
import org.json.JSONObject

import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponResponseMapper
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepositoryMapper
import ru.rustore.sdk.pay.internal.network.connection.NetworkRequest
import ru.rustore.sdk.pay.internal.presentation.analytics.toAnalyticsProductType
import ru.rustore.sdk.pay.internal.presentation.ui.coupon.CouponsFragment
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponResultHandler
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ClosedState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ContentState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponClickEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponSelected
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponUnselectClickEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponUnselecting
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponsAvailable
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.LoadingState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.ObservableSubscriber
import ru.rustore.sdk.reactive.single.SingleMap

/**
 * One class serves several views: caseId is fixed when the listener is made and picks the branch
 * in onClick, while receiver gives access to the fragment's viewModel and arrowView.
 */
class PurchaseCreationClickListener(val receiver: PurchaseCreationFragment, val caseId: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Values 0 to 5 each have their own branch, and any other value falls to the else branch.
        when (caseId) {
            // Cases 0 and 1 run the same call, and neither checks the state first.
            0 -> {
                (receiver.viewModel as PurchaseCreationViewModel).proceedPayment()
            }
            1 -> {
                (receiver.viewModel as PurchaseCreationViewModel).proceedPayment()
            }
            2 -> {
                (receiver.viewModel as PurchaseCreationViewModel).apply {
                    // Analytics are sent only for ContentState, before any navigation, so a click
                    // while loading is not tracked.
                    when (val clickedState = state.d) {
                        is LoadingState -> Unit
                        is ContentState -> {
                            val productType = clickedState.purchase.product.type.toAnalyticsProductType()
                            val invoiceId = clickedState.purchase.invoiceId
                            val tracker = analytics
                            tracker.trackEvent(
                                "paySheet.coupon.click",
                                buildMap {
                                    putAll(tracker.baseParams())
                                    b.a(this, productType.value, invoiceId)
                                },
                            )
                        }
                        else -> Unit
                    }
                    // Loading counts as unlocked with no coupon, which makes hasCoupons false
                    // below, so nothing happens; ClosedState returns at once.
                    val state = state.d
                    val isSelected: Boolean
                    val selectedCoupon: CouponState?
                    when (state) {
                        is ContentState -> {
                            isSelected = state.isCouponLocked
                            selectedCoupon = state.couponState
                        }
                        is LoadingState -> {
                            isSelected = false
                            selectedCoupon = null
                        }
                        is ClosedState -> return
                    }
                    // hasCoupons holds for CouponSelected and CouponsAvailable, and any other
                    // coupon state or null makes it false.
                    val hasCoupons = selectedCoupon is CouponSelected || selectedCoupon is CouponsAvailable
                    // Example: locked with CouponsAvailable sends CouponClickEvent, and unlocked
                    // with CouponSelected opens the coupon list. Locked with CouponSelected
                    // matches neither arm and does nothing.
                    when {
                        isSelected && selectedCoupon is CouponsAvailable -> {
                            eventChannel.send(CouponClickEvent)
                        }
                        !isSelected && hasCoupons -> {
                            val navigator = router.navigator
                            val couponsFragment = CouponsFragment()
                            navigator.open(couponsFragment, d1(navigator, 22, couponsFragment))
                        }
                    }
                }
            }
            // Case 3 acts only on a ContentState whose couponState is CouponSelected; other states
            // do nothing.
            3 -> {
                (receiver.viewModel as PurchaseCreationViewModel).apply {
                    val state = state.d
                    when (state) {
                        is ContentState -> {
                            val couponsState = state.couponState
                            if (couponsState is CouponSelected) {
                                val productType = state.purchase.product.type.toAnalyticsProductType()
                                val selectedCoupon = couponsState.coupon
                                // A locked coupon is not removed here; the view model only emits
                                // CouponUnselectClickEvent to whatever consumes eventChannel.
                                if (state.isCouponLocked) {
                                    eventChannel.send(CouponUnselectClickEvent)
                                } else {
                                    // CouponUnselecting is posted before the request starts, so
                                    // the sheet shows the pending removal while it runs.
                                    this.state.d(state.copy(couponState = CouponUnselecting(selectedCoupon)))
                                    val purchase = state.purchase
                                    val invoiceId = purchase.invoiceId
                                    // state still refers to the snapshot taken before the update
                                    // above, so it is still CouponSelected and the cast cannot
                                    // fail.
                                    val couponId = (state.couponState as CouponSelected).coupon.id
                                    val purchaseId = purchase.purchaseId
                                    // Both handlers receive the product type and invoice id; this
                                    // one also gets the old snapshot, the other gets couponId, and
                                    // they differ in the last number.
                                    val successHandler = CouponResultHandler(this, state, productType, invoiceId, 2)

                                    // Sends the coupon unselection request
                                    val useCase = payComponent.unselectCouponUseCase.value
                                    val repository = useCase.repository
                                    val dataSource = repository.dataSource
                                    val api = dataSource.api
                                    // The coupon id goes into the path, so a coupon id of 42 gives
                                    // api/v1/coupon/42/unselection.
                                    val path = "api/v1/coupon/$couponId/unselection"
                                    // The body is a JSON object with a single purchaseId field,
                                    // and every backslash is then removed from the text, so
                                    // escaped slashes written as \/ become /.
                                    val body = JSONObject(mapOf("purchaseId" to purchaseId.value))
                                        .toString()
                                        .replace("\\", "")
                                    val request = NetworkRequest(path, body, t.b)
                                    // The steps run in this order: execute the request, map the
                                    // response in the data source, map it in the repository, then
                                    // map it in the use case; the whole chain is passed along with
                                    // Schedulers.io().
                                    val single = t1.r(
                                        SingleMap(
                                            SingleMap(
                                                SingleMap(
                                                    api.client.execute(request),
                                                    CouponResponseMapper(dataSource, 1),
                                                ),
                                                CouponRepositoryMapper(repository, 1),
                                            ),
                                            n(7, useCase),
                                        ),
                                        Schedulers.io(),
                                    )
                                    // The subscriber is built from two handlers, one wrapping
                                    // successHandler and one tied to couponId.
                                    val subscriber = ObservableSubscriber(
                                        n(successHandler),
                                        CouponResultHandler(this, couponId, productType, invoiceId, 1),
                                    )
                                    single.subscribe(subscriber)
                                    // After subscribing, the subscriber is kept in disposables
                                    // alongside the view model's other subscriptions.
                                    disposables.add(subscriber)
                                }
                            }
                        }
                        is LoadingState, is ClosedState -> return
                    }
                }
            }
            4 -> {
                // Animate arrow
                receiver.arrowView?.apply {
                    // Each click adds 180 degrees to the current angle, giving 0, 180, 360 across
                    // clicks, so the arrow points back every second click. If arrowView is null,
                    // only the flag below flips.
                    animate().rotation(rotation + 180).start()
                }

                // Toggle coupons preview expansion
                (receiver.viewModel as PurchaseCreationViewModel).apply {
                    when (val state = state.d) {
                        is LoadingState -> throw NullPointerException()
                        is ContentState -> {
                            val couponsState = state.couponsPreview
                            val isExpanded = couponsState.isExpanded
                            // The new ContentState is a copy in which only
                            // couponsPreview.isExpanded is inverted, so false becomes true.
                            this.state.d(
                                state.copy(
                                    couponsPreview = couponsState.copy(
                                        isExpanded = !isExpanded,
                                    ),
                                )
                            )
                        }
                        is ClosedState -> return
                    }
                }
            }
            5 -> {
                (receiver.viewModel as PurchaseCreationViewModel).apply {
                    val state = state.d
                    when (state) {
                        is LoadingState -> throw NullPointerException()
                        ClosedState -> return
                        is ContentState -> {
                            val purchase = state.purchase
                            val purchaseId = purchase.purchaseId
                            val navigator = router.navigator
                            val paymentMethodsFragment = PaymentMethodsFragment()
                            // The "purchaseId" pair is given to the fragment before navigator.open
                            // runs.
                            paymentMethodsFragment.H(m4.a("purchaseId" to purchaseId))
                            navigator.open(paymentMethodsFragment, d1(navigator, 24, paymentMethodsFragment))
                        }
                    }
                }
            }
            else -> {
                // Any caseId above 5 or below 0 lands here and opens a web page through the
                // navigator's context.
                val navigator = (receiver.viewModel as PurchaseCreationViewModel).router.navigator
                // runCatching discards any failure from parsing the address or starting the
                // activity, such as no app being able to show the page, so the click does nothing
                // instead of crashing.
                runCatching {
                    val uri = Uri.parse("https://www.rustore.ru/help/legal/concent")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                    // Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    navigator.context.startActivity(intent)
                }
            }
        }
    }

}
