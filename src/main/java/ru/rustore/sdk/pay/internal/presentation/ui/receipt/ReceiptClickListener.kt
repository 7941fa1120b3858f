/*
 * Handles the three buttons of the receipt-sending screen, picked by the action number fixed at
 * construction. Every branch reads the fragment's ReceiptViewModel and drives the screen through
 * its stateStore. A send first fires a click analytics event. It then checks the text in the
 * fragment's emailInput, and only a well-formed address leads to a loading state and a POST of the
 * receipt request. That request's mapped result goes to two ReceiptSendCallback handlers, and its
 * observer is kept on the view model.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.receipt

import android.view.View

import androidx.datastore.core.d1

import com.google.firebase.crashlytics.internal.model.t1

import okhttp3.internal.platform.d
import okhttp3.internal.platform.l

import org.json.JSONObject

import ru.rustore.sdk.pay.internal.network.connection.NetworkRequest
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsParamsFunction
import ru.rustore.sdk.pay.internal.presentation.analytics.toAnalyticsProductType
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptSendCallback
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptSendingEffect
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptSendingError
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptSendingErrorState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptSendingLoading
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptViewModel
import ru.rustore.sdk.pay.internal.receipt.data.ReceiptDataFunctions
import ru.rustore.sdk.pay.internal.receipt.data.ReceiptRemoteDataSource
import ru.rustore.sdk.pay.internal.user.data.UserDataFunctions
import ru.rustore.sdk.pay.model.AppUserEmail
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.LambdaObserver
import ru.rustore.sdk.reactive.single.SingleDoOn
import ru.rustore.sdk.reactive.single.SingleMap

// action: 0 sends the receipt, 1 retries after an error, 2 closes the sheet
class ReceiptClickListener(
    val fragment: ReceiptSendingFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val viewModel = fragment.viewModelLazy.value as ReceiptViewModel
                // Null when the input view was never bound, which falls through to the EMPTY_EMAIL
                // branch below.
                val email = fragment.emailInput?.text?.toString()

                val productPurchaseProvider = viewModel.productPurchaseProvider
                val purchaseId = viewModel.purchaseId
                val stateStore = viewModel.stateStore
                val productPurchase = productPurchaseProvider.getProductPurchase()
                val analytics = viewModel.analytics
                val productType = productPurchase?.product?.productType?.toAnalyticsProductType()
                val invoiceId = productPurchase?.invoiceId
                // Later puts replace same-named keys from commonParams; product type and invoiceId
                // are added only when known, so a purchase with no product yields just the common
                // keys plus purchaseId.
                val params = buildMap {
                    putAll(analytics.commonParams())
                    if (productType != null) {
                        put("rustore_payment", productType.value)
                    }
                    invoiceId?.value?.let { put("invoiceId", it) }
                    put("purchaseId", purchaseId.value)
                }
                // The analytics chain is built and handed off before any validation, so every tap
                // on send is reported, including ones later rejected as empty or malformed.
                val userSingle = SingleMap(analytics.userInteractor.repository.getUser(), UserDataFunctions.mapUser)
                val eventSingle = SingleMap(userSingle, AnalyticsParamsFunction(params, 18))
                val scheduledSingle = l.H(eventSingle, Schedulers.io())
                d.m0(
                    SingleDoOn(scheduledSingle, AnalyticsParamsFunction(params, 19), 2),
                    d1(analytics, 9, "PaySheetGetReceiptSend.clicked")
                )

                // Null, empty or whitespace-only input such as "   " skips the pattern check and
                // reports EMPTY_EMAIL with no address.
                if (email != null && !email.isBlank()) {
                    // A missing match means the entered e-mail is malformed
                    if (Regex("^([a-zA-Z0-9_\\-\\.]+)@((([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{1,10}|[0-9]{1,3})(\\]?)$").find(email) == null) {
                        val appUserEmail = AppUserEmail(email)
                        stateStore.d(ReceiptSendingEffect(appUserEmail, ReceiptSendingErrorState.INCORRECT_EMAIL))
                    } else {
                        val appUserEmail = AppUserEmail(email)
                        // Loading is pushed before the request is set up, so the state changes as
                        // soon as the address passes the check.
                        stateStore.d(ReceiptSendingLoading)

                        val receiptRepository = viewModel.receiptRepository
                        // The cast assumes the holder's instance is the remote data source; any
                        // other type throws here.
                        val dataSource = receiptRepository.dataSourceHolder.instance as ReceiptRemoteDataSource
                        // A session id is fetched on every send under the
                        // send_receipt_email_request tag and travels as the ct-session-id header.
                        val sessionId = dataSource.sessionIdProvider.getSessionId("send_receipt_email_request")
                        val json = JSONObject(
                            mapOf(
                                "purchaseId" to purchaseId.value,
                                "email" to appUserEmail.value
                            )
                        ).toString()
                        // Removes every backslash from the serialized JSON, so a slash that
                        // JSONObject escapes as \/ reaches the server as /.
                        val body = json.replace("\\", "")
                        val headers = mapOf("ct-session-id" to sessionId)
                        val request = NetworkRequest("v1/monetization/api/receipt/send", body, headers)
                        val response = dataSource.networkClient.post(request)
                        val result = t1.r(SingleMap(response, ReceiptDataFunctions.mapResponse), Schedulers.main())
                        // Both callbacks share the view model and address and differ only in
                        // selector, 0 and 1, which LambdaObserver receives as its two handlers.
                        val observer = LambdaObserver(
                            ReceiptSendCallback(viewModel, appUserEmail, 0),
                            ReceiptSendCallback(viewModel, appUserEmail, 1)
                        )
                        result.subscribe(observer)
                        // Storing the observer keeps it reachable as a Disposable after this
                        // listener returns; a later send replaces the stored reference.
                        viewModel.disposable = observer
                    }
                } else {
                    stateStore.d(ReceiptSendingEffect(null, ReceiptSendingErrorState.EMPTY_EMAIL))
                }
            }
            1 -> {
                val viewModel = fragment.viewModelLazy.value as ReceiptViewModel
                // Retry acts only when the current state is a ReceiptSendingError; in any other
                // state the tap does nothing.
                val errorState = viewModel.stateStore.d as? ReceiptSendingError
                if (errorState != null) {
                    // Re-emits the effect with the address carried by the error and a null error
                    // state, so the previously entered e-mail is kept.
                    viewModel.stateStore.d(ReceiptSendingEffect(errorState.email, null))
                }
            }
            else -> {
                (fragment.viewModelLazy.value as ReceiptViewModel).sheetController.host.bottomSheet?.M()
            }
        }
    }
}
