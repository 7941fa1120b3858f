/*
 * A single one-argument function object whose invoke casts its input, and usually its bound
 * receiver, to the types a given dispatchId expects, then runs one of many payment-flow steps.
 * These steps parse a stored authorized session from JSON, turn network results and data objects
 * into domain models, and react to user choices or purchase outcomes inside view models. The
 * dispatchId fixed at construction picks the branch, and the receiver handed to the superclass is
 * the object most branches act on. Instances are chained as mapping steps, as the id 9 branch does
 * when it builds a request pipeline from two new instances with ids 4 and 7. If the id and the
 * input type do not match, invoke fails at its first cast.
 */
package kotlinx.coroutines

import java.math.BigDecimal
import org.json.JSONObject
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url

/**
 * Every constructor argument except dispatchId goes unchanged to the superclass. Implementing
 * (Any?) -> Any? lets an instance be passed anywhere a one-argument lambda is expected.
 */
class g1(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    // Selects which bound function this reference stands for.
    @JvmField val dispatchId: Int,
) : kotlin.jvm.internal.j(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Binds the given target as receiver with arity 1 and dispatchId 1, so invoke takes the JSON
     * session-parsing branch.
     */
    constructor(target: ru.rustore.sdk.pay.internal.network.session.authorized.a) : this(
        1, target, ru.rustore.sdk.pay.internal.network.session.authorized.a::class.java,
        "deserialize",
        "deserialize(Ljava/lang/String;)Lru/rustore/sdk/pay/internal/network/session/Session\$Authorized;",
        0, 1
    )

    /**
     * Each branch starts with unchecked casts, so the caller must pair the dispatchId with the
     * matching argument and receiver types. Branches that only cause side effects return Unit; the
     * others return the mapped value.
     */
    override fun invoke(input: Any?): Any? {
        // Any id not listed below, including negatives and anything above 19, falls into the final
        // else branch.
        return when (dispatchId) {
            0 -> {
                (receiver as h1).j(input as Throwable)
                Unit
            }
            1 -> {
                val json = input as String
                // Parsing runs inside runCatching, so malformed text, a missing key or a wrong
                // value type is captured here instead of escaping as a JSON exception.
                val session = runCatching {
                    val json2 = JSONObject(json)
                    // getString throws when a key is absent, so both paymentBaseUrl and token are
                    // required.
                    val paymentBaseUrl = json2.getString("paymentBaseUrl")
                    val authToken = json2.getString("token")
                    // The sandbox flag is optional. A stored string such as
                    // {"paymentBaseUrl":"u","token":"t"} yields false instead of failing.
                    val sandboxEnabled = if (json2.has("sandboxEnabled")) json2.getBoolean("sandboxEnabled") else false
                    ru.rustore.sdk.pay.internal.network.session.c(paymentBaseUrl, authToken, sandboxEnabled)
                }
                // Any captured failure is rethrown as the SDK's common payment exception, keeping
                // the original message or a fixed text when the message is null.
                val exception = session.exceptionOrNull()
                if (exception != null) {
                    throw RuStorePaymentException.RuStorePaymentCommonException(
                        exception.message ?: "Error deserialization of authorized session"
                    )
                }
                // This line is reached only on success, so getOrThrow just unwraps the built
                // session.
                session.getOrThrow()
            }
            // Three ids share one body: the receiver must be the payment data object, and the
            // network result is passed together with it to the static a. Branch 9 creates id 4
            // under the name getPaymentDto.
            2, 3, 4 -> {
                val result = input as ru.rustore.sdk.pay.internal.network.c
                ru.rustore.sdk.pay.internal.payment.data.a.a(
                    receiver as ru.rustore.sdk.pay.internal.payment.data.a,
                    result
                )
            }
            // Branch 5 builds a payment that requires a URL.
            5 -> {
                val item = input as ru.rustore.sdk.pay.internal.payment.data.b
                val purchaseId = PurchaseId(item.a)
                val invoiceId = InvoiceId(item.b_2)
                val paymentUrl = item.c
                // A null URL, or a blank one such as "   ", raises the common exception before any
                // status or type mapping runs.
                if (paymentUrl == null || paymentUrl.isBlank()) {
                    throw RuStorePaymentException.RuStorePaymentCommonException("Invalid payment url")
                }
                val url = Url(paymentUrl)
                // The raw status and type fields each go through their own mapper before the
                // domain object is built.
                val status = ru.rustore.sdk.pay.internal.purchase.status.data.a.a(item.d_2)
                val type = ru.rustore.sdk.pay.internal.purchase.type.data.a.a(item.e)
                ru.rustore.sdk.pay.internal.payment.domain.a(url, purchaseId, invoiceId, status, type)
            }
            // Branch 6 does the same mapping as id 5 but treats the URL as optional.
            6 -> {
                val item = input as ru.rustore.sdk.pay.internal.payment.data.b
                val purchaseId = PurchaseId(item.a)
                val invoiceId = InvoiceId(item.b_2)
                val paymentUrl = item.c
                // A null URL passes through as a null Url, while a URL that is present but blank
                // is still rejected.
                if (paymentUrl != null && paymentUrl.isBlank()) {
                    throw RuStorePaymentException.RuStorePaymentCommonException("Invalid payment url")
                }
                val url = paymentUrl?.let { Url(it) }
                val status = ru.rustore.sdk.pay.internal.purchase.status.data.a.a(item.d_2)
                val type = ru.rustore.sdk.pay.internal.purchase.type.data.a.a(item.e)
                ru.rustore.sdk.pay.internal.payment.domain.b(url, purchaseId, invoiceId, status, type)
            }
            // Branch 7 applies the same checks as id 5 but ends in domain.c. Branch 9 creates this
            // id under the name mapToPaymentWithSbp.
            7 -> {
                val item = input as ru.rustore.sdk.pay.internal.payment.data.b
                val purchaseId = PurchaseId(item.a)
                val invoiceId = InvoiceId(item.b_2)
                val paymentUrl = item.c
                if (paymentUrl == null || paymentUrl.isBlank()) {
                    throw RuStorePaymentException.RuStorePaymentCommonException("Invalid payment url")
                }
                val url = Url(paymentUrl)
                val status = ru.rustore.sdk.pay.internal.purchase.status.data.a.a(item.d_2)
                val type = ru.rustore.sdk.pay.internal.purchase.type.data.a.a(item.e)
                ru.rustore.sdk.pay.internal.payment.domain.c(url, purchaseId, invoiceId, status, type)
            }
            // Branch 8 turns the extras DTO into domain extras. Each coupon goes through the
            // receiver's coupon mapper and each payment method through the method mapper, then one
            // of three coupon states is chosen.
            8 -> {
                val dto = input as ru.rustore.sdk.pay.internal.payment.extras.data.c
                val selectedCouponInfo = dto.c
                val target = receiver as ru.rustore.sdk.pay.internal.payment.extras.data.e
                val couponMapper = target.a
                val coupons = dto.b.map { coupon -> couponMapper.a(coupon) }
                // The selected coupon is the first mapped coupon whose a equals the a_2 of the
                // selected-coupon info. When there is no info, the comparison is made against
                // null.
                val selectedCoupon = coupons.firstOrNull { coupon -> coupon.a.equals(selectedCouponInfo?.a_2) }
                val paymentMethods = dto.a.map { method ->
                    ru.rustore.sdk.pay.internal.payment.method.data.d.a(method)
                }
                // Case order matters. An empty coupon list wins even if selected info is present.
                // A match plus info gives the l state, built from two info amounts converted with
                // toInt. Otherwise only the list is kept: for example, two coupons with info
                // pointing at neither produce k.
                val couponStatus: ru.rustore.sdk.pay.internal.coupon.domain.model.m = when {
                    coupons.isEmpty() -> ru.rustore.sdk.pay.internal.coupon.domain.model.j.a
                    selectedCoupon != null && selectedCouponInfo != null -> ru.rustore.sdk.pay.internal.coupon.domain.model.l(
                        Price(selectedCouponInfo.b_2.toInt()),
                        Price(selectedCouponInfo.c.toInt()),
                        selectedCouponInfo.d,
                        selectedCoupon,
                        coupons,
                    )
                    else -> ru.rustore.sdk.pay.internal.coupon.domain.model.k(coupons)
                }
                // A missing preselected method in the DTO stays null rather than defaulting to the
                // first method.
                val selectedPaymentMethod = dto.d?.let { method ->
                    ru.rustore.sdk.pay.internal.payment.method.data.d.a(method)
                }
                ru.rustore.sdk.pay.internal.payment.extras.domain.b(paymentMethods, couponStatus, selectedPaymentMethod)
            }
            // Branch 9 puts bank.b into the receiver's m, builds a payment request for the current
            // purchase id, and chains three mapping steps. It then passes the chain to t1.r with
            // the value from core.f.b() and subscribes an observer whose two callbacks are bound
            // to the view model.
            9 -> {
                val request = input as ru.rustore.sdk.pay.internal.payment.method.sbp.domain.b
                val target = receiver as ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.e
                target.m.d(ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.b.b)
                val paymentGateway = target.h_2
                val purchaseId = target.d_2
                // This gateway field is assigned before the scheme check, so it keeps the new
                // value even if that check throws below.
                paymentGateway.c.a = ru.rustore.sdk.pay.internal.purchase.active.domain.c.a
                val repository = paymentGateway.a
                val params = paymentGateway.b.a.a
                // Null parameters or a missing "scheme" entry stop the flow with
                // ApplicationSchemeWasNotProvided before the request object is built.
                val scheme = params?.get("scheme")
                    ?: throw RuStorePaymentException.ApplicationSchemeWasNotProvided()
                val redirectUrl = Url("$scheme://rustore/sdkPay/back")
                val dataSource = repository.a
                val paymentRequest = ru.rustore.sdk.pay.internal.payment.data.d.a(
                    dataSource.a, redirectUrl, null, null, null, "SBP", purchaseId, 14
                )
                // The request result first goes through a reference with id 4 bound to the data
                // source. Its output then goes through a reference with id 7 bound to
                // repository.b, and the checking step bound to purchaseId runs last.
                val paymentDto = ru.rustore.sdk.reactive.single.f(
                    paymentRequest,
                    g1(
                        1, dataSource, ru.rustore.sdk.pay.internal.payment.data.a::class.java, "getPaymentDto",
                        "getPaymentDto(Lru/rustore/sdk/pay/internal/network/NetworkRequestResult;)Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;",
                        0, 4
                    )
                )
                val payment = ru.rustore.sdk.reactive.single.f(
                    paymentDto,
                    g1(
                        1, repository.b, ru.rustore.sdk.pay.internal.payment.data.e::class.java, "mapToPaymentWithSbp",
                        "mapToPaymentWithSbp(Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;)Lru/rustore/sdk/pay/internal/payment/domain/Payment\$Sbp;",
                        0, 7
                    )
                )
                val checked = ru.rustore.sdk.reactive.single.f(
                    payment,
                    ru.rustore.sdk.pay.internal.payment.method.sbp.domain.f(purchaseId)
                )
                val scheduled = com.google.firebase.crashlytics.internal.model.t1.r(
                    checked,
                    ru.rustore.sdk.reactive.core.f.b()
                )
                val observer = ru.rustore.sdk.reactive.observable.f(
                    ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.d(target, 2),
                    androidx.datastore.core.d1(target, 29, request)
                )
                // The observer is stored in target.o only after it has been subscribed to the
                // scheduled chain.
                scheduled.a(observer)
                target.o.add(observer)
                Unit
            }
            // Branch 10 builds a fresh card.g from the nine dependencies held in the container's
            // y2 value and passes it the URL. The dependencies are read on every call.
            10 -> {
                val url = input as String
                val target = receiver as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.a
                val deps = target.d_2.y2.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.i
                ru.rustore.sdk.pay.internal.presentation.viewmodel.card.g(
                    deps.a, deps.b, deps.c, deps.d, deps.e, deps.f, deps.g, deps.h, deps.i
                ).e(url)
                Unit
            }
            // Branch 11 has the same body as id 10 but takes the card.e receiver type.
            11 -> {
                val url = input as String
                val target = receiver as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.e
                val deps = target.d_2.y2.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.i
                ru.rustore.sdk.pay.internal.presentation.viewmodel.card.g(
                    deps.a, deps.b, deps.c, deps.d, deps.e, deps.f, deps.g, deps.h, deps.i
                ).e(url)
                Unit
            }
            12 -> {
                val couponId = (input as ru.rustore.sdk.pay.internal.coupon.domain.model.b).a_2
                val target = receiver as ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.g
                val state = target.e.d
                // Branch 12 acts only while the coupon screen state is a b; in any other state the
                // selection is ignored and Unit is returned.
                if (state is ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.b) {
                    // The current selection is the first item whose f_2 flag is true. If no item
                    // has the flag, selectedId is null and any coupon is applied.
                    val selectedItem = state.a.firstOrNull { item -> item.f_2 }
                    val selectedId = selectedItem?.a
                    // Only a coupon other than the currently selected one is applied.
                    if (selectedId == null || selectedId != couponId) {
                        val tracker = target.d_2.W1.value as ru.rustore.sdk.pay.internal.presentation.analytics.l
                        val analyticsParams = target.j.value as ru.rustore.sdk.pay.internal.presentation.analytics.m
                        // The event starts from the tracker's base map and then adds the coupon,
                        // payment and invoice fields, so these puts overwrite any base entries
                        // with the same key.
                        val event = buildMap {
                            putAll(tracker.a())
                            put("id_coupon", couponId)
                            put("rustore_payment", analyticsParams.a.b)
                            put("invoiceId", analyticsParams.b.value)
                        }
                        tracker.b("paySheetCouponSheet.select", event)
                        // The state is switched to coupon.d.a before target.c receives the new id
                        // and the previous state's b and item list.
                        target.e.d(ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.d.a)
                        target.c(couponId, state.b, state.a)
                    }
                }
                Unit
            }
            13 -> {
                val paymentMethod = input as ru.rustore.sdk.pay.internal.payment.method.domain.e
                val target = receiver as ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.e
                // Branch 13 runs only while the state is a paymentmethod.a; other states leave
                // everything unchanged.
                val state = target.f_2.d as? ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.a
                if (state != null) {
                    // The list is rebuilt with each g item's flag recomputed as equality with the
                    // chosen method, so only matching entries are marked. h items are kept as they
                    // are, and any other item type throws.
                    val modified = state.a.map { item ->
                        when (item) {
                            is ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.g ->
                                ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.g(item.a, item.a == paymentMethod)
                            is ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.h -> item
                            else -> throw androidx.fragment.app.w(16)
                        }
                    }
                    val loggingTracker = target.d_2.T1.value as ru.rustore.sdk.pay.internal.presentation.analytics.o
                    val analyticsParams = target.h_2.value as ru.rustore.sdk.pay.internal.presentation.analytics.p
                    val event = buildMap {
                        putAll(loggingTracker.a())
                        put("rustore_payment", analyticsParams.a.b)
                        put("invoiceId", analyticsParams.c.value)
                        put("purchaseId", analyticsParams.b.value)
                        put("method_type", ru.rustore.sdk.pay.internal.presentation.analytics.h.b(paymentMethod))
                    }
                    loggingTracker.b("PaySheetPaymentMethodSelect", event)
                    // Methods of type d are still logged and shown as selected, but they are not
                    // written to lastUsed.
                    if (paymentMethod !is ru.rustore.sdk.pay.internal.payment.method.domain.d) {
                        val lastUsed = target.d_2.f1.value as ru.rustore.sdk.pay.internal.payment.method.data.a
                        lastUsed.a = paymentMethod
                        lastUsed.b.b(paymentMethod)
                    }
                    // The new state keeps the previous state's c and records the chosen method.
                    target.f_2.d(
                        ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.a(modified, paymentMethod, state.c)
                    )
                }
                Unit
            }
            14 -> {
                val paymentMethod = input as ru.rustore.sdk.pay.internal.payment.method.domain.e
                (receiver as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.o).e(paymentMethod)
                Unit
            }
            15 -> {
                val purchaseResult = input as ru.rustore.sdk.pay.internal.purchase.domain.k
                val target = receiver as ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.b
                // A j result requires the screen state to be an externalpayment.a and throws
                // otherwise; the success value is built from that state's a. An i result sends a
                // failure built from a fixed rejection message. Any other k subtype sends nothing.
                if (purchaseResult is ru.rustore.sdk.pay.internal.purchase.domain.j) {
                    val state = target.f.d
                    if (state !is ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.a) {
                        throw androidx.fragment.app.w(16)
                    }
                    val success = ru.rustore.sdk.pay.internal.purchase.result.domain.i(state.a)
                    val router = target.d_2.n2.value as ru.rustore.sdk.pay.internal.presentation.navigation.router.c
                    router.a.e(success)
                } else if (purchaseResult is ru.rustore.sdk.pay.internal.purchase.domain.i) {
                    val failure = target.c(
                        RuStorePaymentException.RuStorePaymentCommonException("Sbp payment was rejected")
                    )
                    val router = target.d_2.n2.value as ru.rustore.sdk.pay.internal.presentation.navigation.router.c
                    router.a.e(failure)
                }
                Unit
            }
            16 -> {
                val error = input as Throwable
                val target = receiver as ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.b
                // Branch 16 builds a failure from any error through target.c and sends it through
                // the same router that branch 15 uses.
                val failure = target.c(error)
                val router = target.d_2.n2.value as ru.rustore.sdk.pay.internal.presentation.navigation.router.c
                router.a.e(failure)
                Unit
            }
            // Branch 17 builds the purchase screen content from the loaded extras and purchase,
            // publishes it, logs PaySheetLoaded and then calls target.i.
            17 -> {
                val data = input as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.n
                val target = receiver as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.o
                val container = target.d_2
                val extras = data.a
                val purchase = data.b_2
                val methods = extras.a
                val coupons = extras.b
                // Without a preselected method the first method is used, and an empty list leaves
                // the selection null.
                val selectedMethod = extras.c ?: methods.firstOrNull()
                container.s2.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.r
                // Methods of type d are left out of the displayed items, although selectedMethod
                // can still be one of them.
                val methodItems = buildList {
                    methods.filter { method -> method !is ru.rustore.sdk.pay.internal.payment.method.domain.d }
                        .forEach { method ->
                            add(ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.g(method, method == selectedMethod))
                        }
                }
                // j maps to e.a, l maps to h with its d, and k maps to f with the coupon count;
                // for example, three coupons give f(3).
                val couponStatus: ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.i = when (coupons) {
                    is ru.rustore.sdk.pay.internal.coupon.domain.model.j ->
                        ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.e.a
                    is ru.rustore.sdk.pay.internal.coupon.domain.model.l ->
                        ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.h(coupons.d)
                    is ru.rustore.sdk.pay.internal.coupon.domain.model.k ->
                        ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.f(coupons.a.size)
                    else -> throw androidx.fragment.app.w(16)
                }
                val formatter = container.N0.value as ru.rustore.sdk.pay.internal.presentation.mapper.e
                val amountLabel = purchase.h.d
                val priceModel = if (coupons is ru.rustore.sdk.pay.internal.coupon.domain.model.l) {
                    val oldPrice = ru.rustore.sdk.pay.internal.presentation.mapper.f.a(coupons.a)
                    // The discount is stored in kopecks.
                    val discountValue = BigDecimal(coupons.c).movePointLeft(2).toString()
                    // For example, a c of 15000 becomes "150.00" after movePointLeft, then
                    // "150,00", then "150", giving "-150 ₽". A c of 1550 gives "-15,50 ₽".
                    val discount = "-" + discountValue.replace('.', ',').replace(",00", "") + " \u20bd"
                    val newPrice = ru.rustore.sdk.pay.internal.presentation.mapper.f.a(coupons.b_2)
                    ru.rustore.sdk.pay.internal.presentation.model.c(oldPrice, discount, newPrice, false)
                } else {
                    // Without an applied coupon, the old and new prices are both the amount label
                    // with ",00" removed, so "99,00" becomes "99", and no discount is shown.
                    val price = amountLabel.value.replace(",00", "")
                    ru.rustore.sdk.pay.internal.presentation.model.c(price, null, price, false)
                }
                val isProcessing = purchase.g == PurchaseStatus.PROCESSING
                val sandboxEnabled = (container.e2.value as ru.rustore.sdk.pay.internal.sandbox.domain.a).a().a
                val content = ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.k(
                    methodItems, couponStatus, priceModel, isProcessing, purchase, selectedMethod, sandboxEnabled, !data.c
                )
                target.f_2.d(content)
                val tracker = target.d()
                val productType = ru.rustore.sdk.pay.internal.presentation.analytics.h.d(purchase.h.f)
                val invoiceId = purchase.e
                val purchaseId = purchase.d
                val event = buildMap {
                    putAll(tracker.a())
                    // productType.b and invoiceId go to a helper that receives the event map under
                    // construction; the purchase id is added after that call.
                    org.chromium.support_lib_boundary.util.b.a(this, productType.b, invoiceId)
                    put("purchaseId", purchaseId.value)
                }
                tracker.b("PaySheetLoaded", event)
                target.i()
                Unit
            }
            // Both ids pass the error and the purchase-creation view model to the static o.g.
            18, 19 -> {
                val error = input as Throwable
                ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.o.g(
                    receiver as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.o,
                    error
                )
                Unit
            }
            else -> {
                // The fallback casts the input to a purchase DTO and returns the result of the
                // receiver's a, so any unexpected id must still supply these types.
                val dto = input as ru.rustore.sdk.pay.internal.purchase.data.d
                (receiver as ru.rustore.sdk.pay.internal.purchase.data.i).a(dto)
            }
        }
    }
}
