/*
 * Implements the Flutter plugin interface b, where the fixed callType chosen at construction
 * selects one of nine payment operations each time a() receives a message and a reply target.
 * Every branch reads positional arguments from the message list and wraps reply in a ReplyHandler
 * with its own variant number. It then looks up the pay SDK's global container, throwing if that
 * is absent, and builds a reactive chain of request, mapping and scheduling steps from the SDK.
 * The read branches hand that chain to a shared delivery helper; the purchase, confirmation,
 * cancellation and user branches attach listeners to the resulting task directly. A companion
 * object holds static wrappers that read or set Android configuration and window inset values.
 */
package unnamed

import android.content.res.Configuration
import android.graphics.Insets
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import android.window.OnBackInvokedDispatcher
import org.json.JSONObject
import ru.rustore.sdk.pay.model.AppUserEmail
import ru.rustore.sdk.pay.model.AppUserId
import ru.rustore.sdk.pay.model.DeveloperPayload
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.PreferredPurchaseType
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * payActivityHandler is accepted but not stored as a property. callType is exposed to Java as a
 * plain field through JvmField, and since a() switches on it, one instance serves a single
 * operation for its whole life.
 */
class PayMethodHandler(
    payActivityHandler: ru.rustore.flutter_rustore_pay.c,
    @JvmField val callType: Int
) : io.flutter.plugin.common.b {

    /**
     * Runs the branch chosen by callType. message must be a List whose positions match that
     * branch's casts, otherwise the cast throws, or indexing throws if the list is too short.
     * Branch 3 and the final branch never read message at all.
     */
    override fun a(message: Any?, reply: androidx.work.impl.model.e) {
        when (callType) {
            0 -> {
                // Loads the active products for the given product ids
                val args = message as List<Any?>
                // The cast to List<String> is unchecked, so a non-string element only fails later,
                // when map wraps it in ProductId.
                val productIdsArg = args[0] as List<String>
                val callback = ReplyHandler(0, reply)
                // N2 is a global that is null until the pay client is initialised. The throw
                // escapes a() directly, so reply is never invoked for this failure. The same guard
                // opens every branch.
                val container = ru.rustore.sdk.pay.internal.di.d.N2
                    ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
                        "To get an instance of the RuStorePayClient, you must first initialize it"
                    )
                // G2 is read through .value and cast to ru.rustore.sdk.pay.d. Its field b leads to
                // the product chain, while the other branches start from fields a or d.
                val productInteractor = (container.G2.value as ru.rustore.sdk.pay.d).b
                val productIds = productIdsArg.map { ProductId(it) }
                // The repository and data source are kept in locals because the two mapping steps
                // below are built from them.
                val productRepository = productInteractor.a.a.a
                val productDataSource = productRepository.a
                val productApi = productDataSource.a
                // Without a console application id the branch throws RuStorePayInvalidConsoleAppId
                // before any request object exists.
                val consoleApplicationId = productApi.a
                    ?: throw RuStorePaymentException.RuStorePayInvalidConsoleAppId()
                // For example, console id 123 gives
                // public/v1/apps/123/products/searches/active-products.
                val path = "public/v1/apps/" + consoleApplicationId.value + "/" + "products/searches/active-products"
                // Ids p1 and p2 serialize as {"productIds":["p1","p2"]}. The replace then deletes
                // every backslash in that text, including any escape characters the serializer
                // added.
                val body = JSONObject(mapOf("productIds" to productIds.map { it.value })).toString()
                    .replace("\\", "")
                // The request is made from path, body and an empty map; branches 6 and 7 build the
                // same g type with their own paths.
                val request = ru.rustore.sdk.pay.internal.network.connection.g(path, body, emptyMap())
                val connection = productApi.b
                // The connection, the gateway base address, the request and the constant 4 are
                // combined here; the result becomes the first stage once wrapped by single.b.
                val requestTask = androidx.work.impl.constraints.d(
                    connection,
                    "https://api.rustore.ru/product-catalog-gateway/",
                    request,
                    4
                )
                // Each single.f call takes the previous stage plus one step object. The order is
                // therefore connection step d, scheduling through H, data-source mapping a with 0,
                // then repository mapping a with 1. Each step receives the output of the one
                // before it.
                val response = ru.rustore.sdk.reactive.single.f(
                    ru.rustore.sdk.reactive.single.b(requestTask),
                    ru.rustore.sdk.pay.internal.network.connection.d(connection)
                )
                // H pairs the stage with core.f.a(). The analytics chains in branches 6 and 7 go
                // through the same call before their final step.
                val scheduled = okhttp3.internal.platform.l.H(response, ru.rustore.sdk.reactive.core.f.a())
                val mapped = ru.rustore.sdk.reactive.single.f(
                    scheduled,
                    ru.rustore.sdk.pay.internal.product.data.a(0, productDataSource)
                )
                val products = ru.rustore.sdk.reactive.single.f(
                    mapped,
                    ru.rustore.sdk.pay.internal.product.data.a(1, productRepository)
                )
                // The finished chain is wrapped by session.a.a and handed to utils.c.d together
                // with callback and glance.appwidget.i(22). Branches 1, 2 and 3 use the same
                // helper with 24, 23 and 25.
                ru.rustore.flutter_rustore_pay.utils.c.d(
                    android.support.v4.media.session.a.a(products),
                    callback,
                    androidx.glance.appwidget.i(22)
                )
            }

            1 -> {
                // Loads a single purchase by its id
                val args = message as List<Any?>
                // Only the first element is read; any further elements are ignored.
                val purchaseIdArg = args[0] as String
                // Variant numbers are chosen per branch and do not equal callType; this branch
                // uses 6.
                val callback = ReplyHandler(6, reply)
                val container = ru.rustore.sdk.pay.internal.di.d.N2
                    ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
                        "To get an instance of the RuStorePayClient, you must first initialize it"
                    )
                val purchaseInteractor = (container.G2.value as ru.rustore.sdk.pay.d).a
                val purchaseId = PurchaseId(purchaseIdArg)
                // Unlike branches 0 and 2, no path is built here. The lookup goes through
                // purchaseUseCase.a.a with the wrapped id.
                val purchaseUseCase = purchaseInteractor.a.a
                ru.rustore.flutter_rustore_pay.utils.c.d(
                    android.support.v4.media.session.a.a(purchaseUseCase.a.a(purchaseId)),
                    callback,
                    androidx.glance.appwidget.i(24)
                )
            }

            2 -> {
                // Loads the purchases, optionally filtered by product type and status
                val args = message as List<Any?>
                // Both filters are nullable. A null value falls into the else arms below, becomes
                // null, and adds no query parameter.
                val productTypeArg = args[0] as ProductTypeArg?
                val purchaseStatusArg = args[1] as PurchaseStatusArg?
                val callback = ReplyHandler(5, reply)
                val container = ru.rustore.sdk.pay.internal.di.d.N2
                    ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
                        "To get an instance of the RuStorePayClient, you must first initialize it"
                    )
                val purchaseInteractor = (container.G2.value as ru.rustore.sdk.pay.d).a
                // Only the two product kinds are mapped; any other value yields no type filter.
                val productType = when (productTypeArg) {
                    ProductTypeArg.NON_CONSUMABLE_PRODUCT -> ProductType.NON_CONSUMABLE_PRODUCT
                    ProductTypeArg.CONSUMABLE_PRODUCT -> ProductType.CONSUMABLE_PRODUCT
                    else -> null
                }
                // Each status is mapped by identical name, so the enum constant name later sent to
                // the server matches the argument's name.
                val purchaseStatus = when (purchaseStatusArg) {
                    PurchaseStatusArg.INVOICE_CREATED -> PurchaseStatus.INVOICE_CREATED
                    PurchaseStatusArg.CANCELLED -> PurchaseStatus.CANCELLED
                    PurchaseStatusArg.PROCESSING -> PurchaseStatus.PROCESSING
                    PurchaseStatusArg.REJECTED -> PurchaseStatus.REJECTED
                    PurchaseStatusArg.CONFIRMED -> PurchaseStatus.CONFIRMED
                    PurchaseStatusArg.REFUNDED -> PurchaseStatus.REFUNDED
                    PurchaseStatusArg.PAID -> PurchaseStatus.PAID
                    PurchaseStatusArg.REVERSED -> PurchaseStatus.REVERSED
                    else -> null
                }
                val purchaseRepository = purchaseInteractor.a.b.a
                val purchaseDataSource = purchaseRepository.a
                val purchaseApi = purchaseDataSource.a
                // Parameters are collected first so that the ? and & separators are added only
                // when at least one filter exists.
                val queryParams = ArrayList<String>()
                when (productType) {
                    // The query value drops the _PRODUCT suffix of the enum name.
                    ProductType.CONSUMABLE_PRODUCT -> queryParams.add("productType=CONSUMABLE")
                    ProductType.NON_CONSUMABLE_PRODUCT -> queryParams.add("productType=NON_CONSUMABLE")
                    else -> Unit
                }
                if (purchaseStatus != null) {
                    // The enum constant name is used as is, so PAID becomes purchaseStatus=PAID.
                    queryParams.add("purchaseStatus=" + purchaseStatus.name)
                }
                val builder = StringBuilder("api/v1/purchases")
                // CONSUMABLE_PRODUCT with PAID gives
                // api/v1/purchases?productType=CONSUMABLE&purchaseStatus=PAID. Status only gives
                // api/v1/purchases?purchaseStatus=PAID, and both null leave api/v1/purchases.
                if (queryParams.isNotEmpty()) {
                    builder.append("?")
                    builder.append(queryParams.joinToString("&"))
                }
                val path = builder.toString()
                // purchaseApi.a.b receives a connection.f built from the path. Branches 6 and 7
                // call b through their own API objects, passing a g request instead.
                val response = purchaseApi.a.b(ru.rustore.sdk.pay.internal.network.connection.f(path))
                // The purchase data-source mapping comes first, then the repository step; the
                // latter is the same product.data.a class used in branch 0, here with 2.
                val mapped = ru.rustore.sdk.reactive.single.f(
                    response,
                    ru.rustore.sdk.pay.internal.purchase.data.a(purchaseDataSource, 1)
                )
                val purchases = ru.rustore.sdk.reactive.single.f(
                    mapped,
                    ru.rustore.sdk.pay.internal.product.data.a(2, purchaseRepository)
                )
                ru.rustore.flutter_rustore_pay.utils.c.d(
                    android.support.v4.media.session.a.a(purchases),
                    callback,
                    androidx.glance.appwidget.i(23)
                )
            }

            3 -> {
                // Checks whether purchases are available
                val callback = ReplyHandler(3, reply)
                val container = ru.rustore.sdk.pay.internal.di.d.N2
                    ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
                        "To get an instance of the RuStorePayClient, you must first initialize it"
                    )
                // The availability source is reached through a chain of fields under the
                // container's field a, and a() produces the first stage.
                val availabilitySource = (container.G2.value as ru.rustore.sdk.pay.d).a.a.c.a.a()
                val availability = ru.rustore.sdk.reactive.single.f(
                    availabilitySource,
                    ru.rustore.sdk.pay.internal.purchase.domain.c.f
                )
                // Before delivery the stage passes through single.e with purchase.domain.d.f and
                // 2, after the single.f step above.
                ru.rustore.flutter_rustore_pay.utils.c.d(
                    android.support.v4.media.session.a.a(
                        ru.rustore.sdk.reactive.single.e(
                            availability,
                            ru.rustore.sdk.pay.internal.purchase.domain.d.f,
                            2
                        )
                    ),
                    callback,
                    androidx.glance.appwidget.i(25)
                )
            }

            4 -> {
                // Purchases a product with the preferred purchase type
                val args = message as List<Any?>
                // There are seven positional arguments. Only productId is required; each nullable
                // value is wrapped only when present.
                val productId = args[0] as String
                val orderId = args[1] as String?
                val quantity = args[2] as Long?
                val developerPayload = args[3] as String?
                val applicationUserId = args[4] as String?
                val applicationUserEmail = args[5] as String?
                val preferredPurchaseType = args[6] as PreferredPurchaseTypeArg?
                val callback = ReplyHandler(2, reply)
                val container = ru.rustore.sdk.pay.internal.di.d.N2
                    ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
                        "To get an instance of the RuStorePayClient, you must first initialize it"
                    )
                val purchaseInteractor = (container.G2.value as ru.rustore.sdk.pay.d).a
                // The constructor order differs from the message order, since quantity precedes
                // orderId. Long quantity is narrowed with toInt, which keeps only the low 32 bits,
                // so 4294967297 becomes 1.
                val params = ProductPurchaseParams(
                    ProductId(productId),
                    quantity?.let { Quantity(it.toInt()) },
                    orderId?.let { OrderId(it) },
                    developerPayload?.let { DeveloperPayload(it) },
                    applicationUserId?.let { AppUserId(it) },
                    applicationUserEmail?.let { AppUserEmail(it) }
                )
                // A missing preference defaults to ONE_STEP. The when covers null and both enum
                // constants, so no else arm is needed.
                val purchaseType = when (preferredPurchaseType) {
                    null -> PreferredPurchaseType.ONE_STEP
                    PreferredPurchaseTypeArg.ONE_STEP -> PreferredPurchaseType.ONE_STEP
                    PreferredPurchaseTypeArg.TWO_STEP -> PreferredPurchaseType.TWO_STEP
                }
                // Each preferred type maps to a singleton object, g.a or h.a, which is passed as
                // the second argument of the purchase call.
                val purchaseMode: ru.rustore.sdk.pay.internal.purchase.active.domain.j = when (purchaseType) {
                    PreferredPurchaseType.ONE_STEP -> ru.rustore.sdk.pay.internal.purchase.active.domain.g.a
                    PreferredPurchaseType.TWO_STEP -> ru.rustore.sdk.pay.internal.purchase.active.domain.h.a
                }
                // Branch 5 makes the same call with f.a instead, so the two purchase branches
                // differ in this argument and in the ReplyHandler variant.
                val task = purchaseInteractor.a.a(params, purchaseMode)
                // Listeners are attached in two separate calls, one filling each argument slot.
                // Both wrap the same callback, with variants 2 and 3; branches 6 and 7 use 0 and
                // 1.
                task.a(ru.rustore.flutter_rustore_pay.utils.a(callback, 2), null)
                task.a(null, ru.rustore.flutter_rustore_pay.utils.a(callback, 3))
            }

            5 -> {
                // Purchases a product in one step
                val args = message as List<Any?>
                val productId = args[0] as String
                val orderId = args[1] as String?
                val quantity = args[2] as Long?
                val developerPayload = args[3] as String?
                val applicationUserId = args[4] as String?
                val applicationUserEmail = args[5] as String?
                val callback = ReplyHandler(4, reply)
                val container = ru.rustore.sdk.pay.internal.di.d.N2
                    ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
                        "To get an instance of the RuStorePayClient, you must first initialize it"
                    )
                val purchaseInteractor = (container.G2.value as ru.rustore.sdk.pay.d).a
                val params = ProductPurchaseParams(
                    ProductId(productId),
                    quantity?.let { Quantity(it.toInt()) },
                    orderId?.let { OrderId(it) },
                    developerPayload?.let { DeveloperPayload(it) },
                    applicationUserId?.let { AppUserId(it) },
                    applicationUserEmail?.let { AppUserEmail(it) }
                )
                // Unlike branch 4, this branch reads only six elements and always passes f.a,
                // whatever the caller prefers.
                val task = purchaseInteractor.a.a(params, ru.rustore.sdk.pay.internal.purchase.active.domain.f.a)
                task.a(ru.rustore.flutter_rustore_pay.utils.a(callback, 2), null)
                task.a(null, ru.rustore.flutter_rustore_pay.utils.a(callback, 3))
            }

            6 -> {
                // Confirms a two-step purchase and reports the analytics event
                val args = message as List<Any?>
                val purchaseIdArg = args[0] as String
                val developerPayloadArg = args[1] as String?
                val callback = ReplyHandler(1, reply)
                val container = ru.rustore.sdk.pay.internal.di.d.N2
                    ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
                        "To get an instance of the RuStorePayClient, you must first initialize it"
                    )
                val purchaseInteractor = (container.G2.value as ru.rustore.sdk.pay.d).a
                val purchaseId = PurchaseId(purchaseIdArg)
                // A null developerPayloadArg stays null rather than being wrapped.
                val developerPayload = if (developerPayloadArg != null) {
                    DeveloperPayload(developerPayloadArg)
                } else {
                    null
                }
                val interactor = purchaseInteractor.a
                // The analytics object k supplies both the base parameters and the user-info
                // source for the event.
                val analytics = interactor.k
                // The base parameters from a() are copied first, so any existing purchaseId key is
                // overwritten with this purchase's id.
                val analyticsParams = buildMap {
                    putAll(analytics.a())
                    put("purchaseId", purchaseId.value)
                }
                // User info is mapped by user.data.b.f, then combined with the parameters through
                // analytics.b with 12.
                val userInfo = ru.rustore.sdk.reactive.single.f(
                    analytics.d.a.a(),
                    ru.rustore.sdk.pay.internal.user.data.b.f
                )
                val event = ru.rustore.sdk.reactive.single.f(
                    userInfo,
                    ru.rustore.sdk.pay.internal.presentation.analytics.b(analyticsParams, 12)
                )
                val scheduledEvent = okhttp3.internal.platform.l.H(event, ru.rustore.sdk.reactive.core.f.a())
                // The analytics chain is handed to m0, together with d1 carrying the confirmed
                // event name. The reply task below is composed only from the confirmation request,
                // not from this chain.
                okhttp3.internal.platform.d.m0(
                    ru.rustore.sdk.reactive.single.e(
                        scheduledEvent,
                        ru.rustore.sdk.pay.internal.presentation.analytics.b(analyticsParams, 13),
                        2
                    ),
                    androidx.datastore.core.d1(analytics, 15, "paySheet.purchaseProduct.confirmed")
                )
                // The confirmation repository comes from the interactor's field d; cancellation
                // uses field e.
                val confirmRepository = interactor.d.a.a
                val confirmApi = confirmRepository.a
                // The body holds a single developerPayload key, and backslashes are deleted from
                // the text as in branch 0.
                val body = JSONObject(mapOf("developerPayload" to developerPayload?.value)).toString()
                    .replace("\\", "")
                // Purchase id 42 gives api/v1/purchases/42/confirmation.
                val request = ru.rustore.sdk.pay.internal.network.connection.g(
                    "api/v1/purchases/" + purchaseId.value + "/confirmation",
                    body,
                    emptyMap()
                )
                // The response passes through l with 1, then o.h, then domain.c built from
                // purchaseId, and finally session.a.a produces the task.
                val response = ru.rustore.sdk.reactive.single.f(
                    confirmApi.a.b(request),
                    ru.rustore.sdk.pay.internal.purchase.product.data.l(confirmRepository, 1)
                )
                val mapped = ru.rustore.sdk.reactive.single.f(
                    response,
                    ru.rustore.sdk.pay.internal.purchase.product.data.o.h
                )
                val task = android.support.v4.media.session.a.a(
                    ru.rustore.sdk.reactive.single.f(
                        mapped,
                        ru.rustore.sdk.pay.internal.purchase.product.domain.c(purchaseId)
                    )
                )
                // Variants 0 and 1 of the same callback fill the two listener slots.
                task.a(ru.rustore.flutter_rustore_pay.utils.a(callback, 0), null)
                task.a(null, ru.rustore.flutter_rustore_pay.utils.a(callback, 1))
            }

            7 -> {
                // Cancels a two-step purchase and reports the analytics event
                val args = message as List<Any?>
                val purchaseIdArg = args[0] as String
                val callback = ReplyHandler(7, reply)
                val container = ru.rustore.sdk.pay.internal.di.d.N2
                    ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
                        "To get an instance of the RuStorePayClient, you must first initialize it"
                    )
                val purchaseInteractor = (container.G2.value as ru.rustore.sdk.pay.d).a
                val purchaseId = PurchaseId(purchaseIdArg)
                val interactor = purchaseInteractor.a
                val analytics = interactor.k
                val analyticsParams = buildMap {
                    putAll(analytics.a())
                    put("purchaseId", purchaseId.value)
                }
                val userInfo = ru.rustore.sdk.reactive.single.f(
                    analytics.d.a.a(),
                    ru.rustore.sdk.pay.internal.user.data.b.f
                )
                val event = ru.rustore.sdk.reactive.single.f(
                    userInfo,
                    ru.rustore.sdk.pay.internal.presentation.analytics.b(analyticsParams, 12)
                )
                val scheduledEvent = okhttp3.internal.platform.l.H(event, ru.rustore.sdk.reactive.core.f.a())
                okhttp3.internal.platform.d.m0(
                    ru.rustore.sdk.reactive.single.e(
                        scheduledEvent,
                        ru.rustore.sdk.pay.internal.presentation.analytics.b(analyticsParams, 13),
                        2
                    ),
                    androidx.datastore.core.d1(analytics, 15, "paySheet.purchaseProduct.cancelled")
                )
                // The cancellation repository comes from the interactor's field e and otherwise
                // mirrors the confirmation path.
                val cancelRepository = interactor.e.a.a
                val cancelApi = cancelRepository.a
                // Cancellation passes null as the body, where confirmation sends a JSON object.
                val request = ru.rustore.sdk.pay.internal.network.connection.g(
                    "api/v1/purchases/" + purchaseId.value + "/cancellation",
                    null,
                    emptyMap()
                )
                // The mapping steps are l with 0, o.g and domain.a, matching the confirmation
                // chain's l with 1, o.h and domain.c.
                val response = ru.rustore.sdk.reactive.single.f(
                    cancelApi.a.b(request),
                    ru.rustore.sdk.pay.internal.purchase.product.data.l(cancelRepository, 0)
                )
                val mapped = ru.rustore.sdk.reactive.single.f(
                    response,
                    ru.rustore.sdk.pay.internal.purchase.product.data.o.g
                )
                val task = android.support.v4.media.session.a.a(
                    ru.rustore.sdk.reactive.single.f(
                        mapped,
                        ru.rustore.sdk.pay.internal.purchase.product.domain.a(purchaseId)
                    )
                )
                task.a(ru.rustore.flutter_rustore_pay.utils.a(callback, 0), null)
                task.a(null, ru.rustore.flutter_rustore_pay.utils.a(callback, 1))
            }

            else -> {
                // Loads the user's authorization info
                val callback = ReplyHandler(8, reply)
                // This branch is reached for any callType outside 0 to 7, including negative
                // values.
                val container = ru.rustore.sdk.pay.internal.di.d.N2
                    ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
                        "To get an instance of the RuStorePayClient, you must first initialize it"
                    )
                // User info is reached through field d of the container's object. The same
                // user.data.b.f step used by the analytics chains is then applied, followed by
                // g.f.
                val userSource = (container.G2.value as ru.rustore.sdk.pay.d).d.a.a.a.a()
                val userInfo = ru.rustore.sdk.reactive.single.f(
                    userSource,
                    ru.rustore.sdk.pay.internal.user.data.b.f
                )
                val task = android.support.v4.media.session.a.a(
                    ru.rustore.sdk.reactive.single.f(userInfo, ru.rustore.sdk.pay.internal.g.f)
                )
                // Both listener slots receive a flutter_rustore_pay.a wrapping the same callback,
                // with no variant number to tell them apart.
                task.a(ru.rustore.flutter_rustore_pay.a(callback), null)
                task.a(null, ru.rustore.flutter_rustore_pay.a(callback))
            }
        }
    }

    /**
     * These are static helpers exposed to Java through JvmStatic; none of them read or change the
     * handler's state.
     */
    companion object {
        @JvmStatic
        fun colorModeOf(configuration: Configuration): Int = configuration.colorMode

        @JvmStatic
        fun leftInset(insets: Insets): Int = insets.left

        @JvmStatic
        fun consumedInsets(): WindowInsets = WindowInsets.CONSUMED

        @JvmStatic
        fun toWindowInsetsAnimation(value: Any?): WindowInsetsAnimation = value as WindowInsetsAnimation

        @JvmStatic
        fun toOnBackInvokedDispatcher(value: Any?): OnBackInvokedDispatcher = value as OnBackInvokedDispatcher

        @JvmStatic
        fun setColorMode(configuration: Configuration, colorMode: Int) {
            // Mutates the passed Configuration in place; no copy is made.
            configuration.colorMode = colorMode
        }

        @JvmStatic
        fun topInset(insets: Insets): Int = insets.top

        @JvmStatic
        fun rightInset(insets: Insets): Int = insets.right

        @JvmStatic
        fun bottomInset(insets: Insets): Int = insets.bottom
    }
}
