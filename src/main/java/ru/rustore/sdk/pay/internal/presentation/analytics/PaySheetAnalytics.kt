/*
 * Records pay-sheet analytics for a repeated payment attempt and for errors. Each public method
 * starts from a freshly built common map, adds its own keys and passes the map to the private
 * sendEvent. That method fetches the current user, lets the user object produce the final map and
 * hands it to AnalyticsSender. On the error path of the user lookup, the map is sent without user
 * data.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import android.content.Context
import ru.rustore.sdk.pay.internal.appversion.data.AppVersionSource
import ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdRepository
import ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeRepository
import ru.rustore.sdk.pay.internal.sandbox.domain.SandboxInteractor
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoProvider
import ru.rustore.sdk.pay.internal.user.data.UserRepository
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.single.SingleMap
import ru.rustore.sdk.reactive.single.SingleOnError

internal class PaySheetAnalytics(
    private val getSandboxModeUseCase: SandboxInteractor,
    private val appVersionNameRepository: AppVersionSource,
    private val sdkInfoRepository: SdkInfoProvider,
    private val paymentOperationIdRepository: OperationIdRepository,
    private val paymentTypeRepository: PaymentTypeRepository,
    private val analyticsSender: AnalyticsSender,
    private val userRepository: UserRepository,
    private val context: Context,
) {

    /**
     * Rebuilt for every event, so the operation id, sandbox state and app version are read at send
     * time rather than cached.
     */
    private fun buildCommonParams(): Map<String, String> = buildMap {
        val sdkInfo = sdkInfoRepository.buildSdkInfo()

        putAll(
            mapOf(
                "sdkName" to "ru.rustore.sdk:pay",
                "sdkType" to sdkInfo.type,
                "sdkVersion" to "9.1.0",
            )
        )

        paymentOperationIdRepository.getOperationId().run {
            put("payment_operation_id", this)
        }
        put("payment_sheet_type", "1")
        getSandboxModeUseCase.isSandboxEnabled().run {
            put("sandbox", sandboxFlag(this))
        }
        context.packageName.run {
            put("package_name", this)
        }
        // A null version leaves the appVersion key out instead of sending an empty value.
        appVersionNameRepository.getVersion()?.run {
            put("appVersion", this)
        }
    }

    private fun sendEvent(eventName: String, params: Map<String, String>) {
        // Whatever map user.mapUser returns from the params is what AnalyticsSender receives.
        val withUser = SingleMap(userRepository.getUser()) { user -> user.mapUser(params) }
        val subscribed = okhttp3.internal.platform.l.H(withUser, Schedulers.io())
        // The fallback lambda returns the original params, so a failed user lookup still sends the
        // event, just without user fields.
        okhttp3.internal.platform.d.m0(
            SingleOnError(subscribed, { params }, 2),
            { result -> analyticsSender.sendEvent(eventName, result) }
        )
    }

    fun sendPaySheetPaymentAgain(
        couponParams: AnalyticsCouponParams?,
        invoiceId: InvoiceId?,
        purchaseId: PurchaseId?,
    ) {
        val params = buildMap<String, String> {
            putAll(buildCommonParams())
            // Null coupon, invoice or purchase arguments simply drop their keys; none of these
            // keys overlap the common ones, so nothing is overwritten.
            couponParams?.run {
                put("rustore_payment", this.value)
            }
            invoiceId?.value?.run {
                put("invoiceId", this)
            }
            purchaseId?.value?.run {
                put("purchaseId", this)
            }
        }

        sendEvent("PaySheetPaymentAgain", params)
    }

    fun sendPaySheetError(
        couponParams: AnalyticsCouponParams?,
        invoiceId: InvoiceId?,
        purchaseId: PurchaseId?,
        errorName: String?,
        errorType: String
    ) {
        val params = buildMap<String, String> {
            putAll(buildCommonParams())
            // Unlike the optional ids, error_message is always present: a null errorName becomes
            // an empty string.
            this["error_message"] = errorName.orEmpty()
            this["error_type"] = errorType
            couponParams?.let {
                this["rustore_payment"] = it.value
            }
            invoiceId?.value?.let {
                this["invoiceId"] = it
            }
            purchaseId?.value?.let {
                this["purchaseId"] = it
            }
        }

        sendEvent("paySheetError", params)
    }

}
