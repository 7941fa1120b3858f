/*
 * A one-argument callback whose branch is fixed at construction by selector, with payload,
 * firstArg and secondArg holding captured values whose types differ per branch. Branch 0 handles a
 * coupon failure in CouponViewModel: it reports an error event, then posts either the coupon list
 * or coupon details depending on whether the throwable is a network error. Branches 1 and 2 report
 * deselect and error events for PurchaseCreationViewModel, and branch 2 also restores a content
 * state and sends a Clear action. Any other selector reports a timeout exit from
 * PurchaseResultViewModel and acts on the bottom sheet. Every branch casts owner and the captured
 * values, so a selector paired with values of the wrong types throws ClassCastException.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon

import androidx.lifecycle.t0

import java.io.Serializable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsCouponParams
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ContentState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CreationAction
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.PurchaseResultViewModel
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

// Одноаргументный обработчик; ветка выбирается по selector.
internal class CouponSheetAction(
    private val owner: t0,
    private val payload: Any?,
    private val firstArg: Serializable?,
    private val secondArg: Serializable?,
    private val selector: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    // selector 3 — выход по таймауту на экране результата
    constructor(
        owner: PurchaseResultViewModel,
        couponParams: AnalyticsCouponParams?,
        invoiceId: InvoiceId?,
        purchaseId: PurchaseId?,
    ) : this(owner, couponParams, purchaseId, invoiceId, 3)

    /**
     * p1 is read as a Throwable only in branches 0 and 2; branches 1 and 3 ignore it.
     */
    override fun invoke(p1: Any?) {
        when (selector) {
            0 -> {
                val purchaseId = firstArg as PurchaseId
                @Suppress("UNCHECKED_CAST") val coupons = secondArg as ArrayList<Coupon>
                val it = p1 as Throwable
                val vm = owner as CouponViewModel
                val events = vm.events
                // The tracker and the params are read from their flows' current values when the
                // callback runs, not when it is built.
                val tracker = vm.diContainer.analyticsTrackerFlow.value
                val params = vm.paramsFlow.value
                val message = it.message

                tracker.sendEvent(
                    "paySheetCouponSheet.error",
                    buildMap<String, Any?> {
                        putAll(tracker.commonParams())
                        put("rustore_payment", params.payment.paymentName)
                        put("invoiceId", params.invoiceId.value)
                        // A throwable without a message is reported as an empty string, so the key
                        // is present in every error event.
                        put("error_message", message.orEmpty())
                    },
                )

                // `is` checks also match subclasses of these three java.net exceptions.
                val isNetworkError =
                    it is UnknownHostException ||
                        it is ConnectException ||
                        it is SocketTimeoutException
                // For example, an IllegalStateException posts CouponsContent with the captured
                // list, while a SocketTimeoutException posts CouponDetails built from the payload
                // cast to String.
                if (!isNetworkError) {
                    events.d(CouponsContent(coupons, purchaseId))
                    vm.stateObserver.b(Unit)
                } else {
                    events.d(CouponDetails(payload as String, purchaseId, coupons))
                }
            }
            // payload must be the coupon id as a String, firstArg AnalyticsCouponParams and
            // secondArg InvoiceId.
            1 -> {
                val vm = owner as PurchaseCreationViewModel
                val analytics = vm.analytics()
                val idCoupon = payload as String
                val couponParams = firstArg as AnalyticsCouponParams
                val invoiceId = secondArg as InvoiceId
                analytics.sendEvent(
                    "paySheetCouponSheet.deselect",
                    buildMap<String, Any?> {
                        putAll(analytics.commonParams())
                        put("id_coupon", idCoupon)
                        org.chromium.support_lib_boundary.util.b.a(this, couponParams.paymentName, invoiceId)
                    },
                )
            }
            2 -> {
                val it = p1 as Throwable
                val vm = owner as PurchaseCreationViewModel
                // The captured ContentState is written back before Clear is sent and before the
                // error event is reported.
                vm.state.d(payload as ContentState)
                vm.eventChannel.b(CreationAction.Clear)
                val analytics = vm.analytics()
                val couponParams = firstArg as AnalyticsCouponParams
                val invoiceId = secondArg as InvoiceId
                val message = it.message
                analytics.sendEvent(
                    "paySheetCouponSheet.error",
                    buildMap<String, Any?> {
                        putAll(analytics.commonParams())
                        org.chromium.support_lib_boundary.util.b.a(this, couponParams.paymentName, invoiceId)
                        put("error_message", message.orEmpty())
                    },
                )
            }
            else -> {
                // Runs for selector 3 and for any other unmatched value. The secondary constructor
                // stores purchaseId in firstArg and invoiceId in secondArg, matching the casts
                // here.
                val vm = owner as PurchaseResultViewModel
                val analytics = vm.analytics()
                val couponParams = payload as AnalyticsCouponParams
                val invoiceId = secondArg as InvoiceId
                val purchaseId = firstArg as PurchaseId
                analytics.sendEvent(
                    "PAYMENTS_EXIT_TIMEOUT",
                    buildMap<String, Any?> {
                        putAll(analytics.commonParams())
                        org.chromium.support_lib_boundary.util.b.a(this, couponParams.paymentName, invoiceId)
                        put("purchaseId", purchaseId.value)
                    },
                )
                val bottomSheet = vm.diContainer.routerFlow.value.sheetHost.bottomSheet
                // The safe call skips M() when no bottom sheet is attached, but the timeout event
                // has already been sent.
                bottomSheet?.M()
            }
        }
    }
}
