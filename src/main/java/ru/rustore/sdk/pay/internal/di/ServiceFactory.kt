/*
 * Builds one service object per call, choosing which one by a fixed integer index and wiring it
 * from properties of a shared DependencyContainer. Each ServiceFactory pairs one container with
 * one index and is itself a zero-argument function, so it can be handed anywhere a `() -> Any`
 * provider is expected. On invoke, the index selects a branch. That branch reads the dependencies
 * it needs from the container's `value` properties at that moment and passes them to a
 * constructor. The result is typed Any, so the caller must cast it to the type its index stands
 * for.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializerFactoryImpl
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponMapper
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponSelectionResultMapper
import ru.rustore.sdk.pay.internal.coupon.data.network.CouponNetworkApi
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepositoryImpl
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponSelectionRepositoryImpl
import ru.rustore.sdk.pay.internal.network.connection.ConnectionDependenciesImpl
import ru.rustore.sdk.pay.internal.payment.data.PaymentNetworkApi
import ru.rustore.sdk.pay.internal.payment.data.PaymentRepositoryImpl
import ru.rustore.sdk.pay.internal.payment.data.PurchaseInfoMapper
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasDeserializerImpl
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasHttpClientImpl
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasLoader
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasMapperImpl
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRepositoryImpl
import ru.rustore.sdk.pay.internal.payment.method.card.domain.CardPaymentInteractor
import ru.rustore.sdk.pay.internal.payment.method.card.domain.CardPaymentLauncher
import ru.rustore.sdk.pay.internal.payment.method.sbp.domain.SbpPaymentInteractorImpl
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEventTracker
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsScreenTracker
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsTrackerImpl
import ru.rustore.sdk.pay.internal.presentation.mapper.PresentationUiMapper
import ru.rustore.sdk.pay.internal.presentation.navigation.PayNavigatorImpl
import ru.rustore.sdk.pay.internal.presentation.navigation.router.CommandRouter
import ru.rustore.sdk.pay.internal.presentation.navigation.router.FlowRouter
import ru.rustore.sdk.pay.internal.presentation.navigation.router.NavigationRouterImpl
import ru.rustore.sdk.pay.internal.presentation.navigation.router.ScreenRouter
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepositoryImpl
import ru.rustore.sdk.pay.internal.receipt.data.ReceiptDataSource
import ru.rustore.sdk.pay.internal.receipt.data.ReceiptRepository

/**
 * These suppressions cover the long single `when` and its many branches; they change only lint and
 * static-analysis reports, not behaviour.
 */
@Suppress("LongMethod", "CyclomaticComplexMethod", "ktlint:standard", "UnusedParameter", "detekt:UnusedPrivateProperty")
class ServiceFactory(@JvmField val component: DependencyContainer, @JvmField val index: Int) : () -> Any {
    /**
     * Every call runs a constructor, so two calls on the same factory return two distinct objects;
     * any sharing must come from whoever holds the factory. Indexes 0 to 28 each map to one class.
     * Any other value, such as 29 or -1, falls through to the else branch and yields an
     * AnalyticsScreenTracker rather than failing. Renumbering or inserting a branch therefore
     * silently changes which object an existing index produces.
     */
    override operator fun invoke(): Any =
        when (index) {
            // Connection dependencies are assembled from six container properties; each `value` is
            // read when this branch runs, not when the factory is created.
            0 ->
                ConnectionDependenciesImpl(
                    sdkInfoProvider = component.sdkInfoProvider.value,
                    sslSocketFactory = component.sslSocketFactory.value,
                    certificatePinVerifier = component.certificatePinVerifier.value,
                    deviceIdProvider = component.deviceIdProvider.value,
                    networkLogger = component.networkLogger.value,
                    networkExceptionMapper = component.networkExceptionMapper.value,
                )
            // Unlike most branches, context is passed as the container's property itself, with no
            // `value` read.
            1 -> PayNavigatorImpl(context = component.context)
            2 -> PurchaseResultRepositoryImpl(holder = component.purchaseResultHolder.value)
            3 -> PaymentRepositoryImpl(paymentMapper = component.paymentMapper.value, dataSource = component.paymentDataSource.value)
            // Indexes 4, 6, 13 and 27 each build a different router class from the same
            // navigationCommands value, so all four routers receive whatever object that property
            // returns when they are created.
            4 -> NavigationRouterImpl(commands = component.navigationCommands.value)
            // Indexes 5, 21 and the else branch pass the identical set of seven arguments to three
            // different analytics classes.
            5 -> AnalyticsTrackerImpl(sandboxInteractor = component.sandboxInteractor.value, appVersionSource = component.appVersionSource.value, sdkInfoProvider = component.sdkInfoProvider.value, operationIdRepository = component.operationIdRepository.value, analyticsSender = component.analyticsSender.value, userRepository = component.userRepository.value, context = component.context)
            6 -> CommandRouter(commands = component.navigationCommands.value)
            7 -> PaymentExtrasRepositoryImpl(paymentExtrasHttpClient = component.paymentExtrasHttpClient.value, paymentExtrasDeserializer = component.paymentExtrasDeserializer.value)
            // CouponMapper reads couponSelectionResultMapperRef and
            // couponCancelSelectionResultMapperRef. These are properties distinct from the
            // couponSelectionResultMapper and couponCancelSelectionResultMapper that index 25
            // reads, while index 22 builds a CouponSelectionResultMapper from couponMapper.
            8 -> CouponMapper(timeProvider = component.timeProvider.value, couponSelectionResultMapper = component.couponSelectionResultMapperRef.value, couponCancelSelectionResultMapper = component.couponCancelSelectionResultMapperRef.value)
            9 -> PaymentExtrasDeserializerImpl(paymentMethodDeserializer = component.paymentMethodDeserializer.value, couponDtoDeserializer = component.couponDtoDeserializer.value)
            // Indexes 10 and 15 share one argument list, giving CardPaymentInteractor and
            // CardPaymentLauncher the same payment, URL and active-purchase sources;
            // activePurchaseRepository is filled from activePurchaseHolder.
            10 -> CardPaymentInteractor(paymentRepository = component.paymentRepository.value, successUrlRepository = component.successUrlRepository.value, failureUrlRepository = component.failureUrlRepository.value, activePurchaseRepository = component.activePurchaseHolder.value)
            // The coupon repository takes couponDataSource2, while index 25 reads
            // couponDataSource; they are separate container properties.
            11 -> CouponRepositoryImpl(dataSource = component.couponDataSource2.value)
            12 -> PaymentExtrasHttpClientImpl(requestFactory = component.requestFactory.value)
            13 -> ScreenRouter(commands = component.navigationCommands.value)
            14 -> PaymentExtrasMapperImpl(couponMapper = component.couponMapper.value, paymentMethodMapper = component.paymentMethodMapper.value)
            15 -> CardPaymentLauncher(paymentRepository = component.paymentRepository.value, successUrlRepository = component.successUrlRepository.value, failureUrlRepository = component.failureUrlRepository.value, activePurchaseRepository = component.activePurchaseHolder.value)
            16 -> CouponDeserializerFactoryImpl(couponDtoDeserializer = component.couponDtoDeserializer.value)
            17 -> PaymentExtrasLoader(dataSource = component.paymentExtrasDataSource.value, paymentExtrasMapper = component.paymentExtrasMapper.value)
            18 ->
                SbpPaymentInteractorImpl(
                    paymentRepository = component.paymentRepository.value,
                    sbpBackUrlRepository = component.sbpBackUrlRepository.value,
                    activePurchaseRepository = component.activePurchaseHolder.value,
                )
            // The coupon (19) and payment (20) network APIs and the receipt data source (24) all
            // take the container's requestFactory, as does the extras HTTP client at index 12.
            19 -> CouponNetworkApi(requestFactory = component.requestFactory.value)
            // deviceIdProvider is also read by the connection dependencies at index 0, so both
            // receive whatever that property returns at their creation.
            20 -> PaymentNetworkApi(requestFactory = component.requestFactory.value, deviceIdProvider = component.deviceIdProvider.value)
            21 -> AnalyticsEventTracker(sandboxInteractor = component.sandboxInteractor.value, appVersionSource = component.appVersionSource.value, sdkInfoProvider = component.sdkInfoProvider.value, operationIdRepository = component.operationIdRepository.value, analyticsSender = component.analyticsSender.value, userRepository = component.userRepository.value, context = component.context)
            22 -> CouponSelectionResultMapper(couponMapper = component.couponMapper.value)
            23 -> PurchaseInfoMapper(purchaseTypeMapper = component.purchaseTypeMapper.value, purchaseStatusMapper = component.purchaseStatusMapper.value)
            24 -> ReceiptDataSource(requestFactory = component.requestFactory.value, cybertonicaManager = component.cybertonicaManager.value)
            25 ->
                CouponSelectionRepositoryImpl(
                    couponSelectionDataSource = component.couponSelectionDataSource.value,
                    couponDataSource = component.couponDataSource.value,
                    couponSelectionResultMapper = component.couponSelectionResultMapper.value,
                    couponCancelSelectionResultMapper = component.couponCancelSelectionResultMapper.value,
                )
            // The receipt data source value is passed through
            // `dev.fluttercommunity.plus.connectivity.a` before it reaches the ReceiptRepository
            // constructor, and the result is given positionally rather than by parameter name.
            26 -> ReceiptRepository(dev.fluttercommunity.plus.connectivity.a(component.receiptDataSource.value))
            27 -> FlowRouter(commands = component.navigationCommands.value)
            // This is the highest explicit index; like the navigator and analytics branches, it
            // passes context directly, alongside the presentationMapper value.
            28 -> PresentationUiMapper(mapper = component.presentationMapper.value, context = component.context)
            else -> AnalyticsScreenTracker(sandboxInteractor = component.sandboxInteractor.value, appVersionSource = component.appVersionSource.value, sdkInfoProvider = component.sdkInfoProvider.value, operationIdRepository = component.operationIdRepository.value, analyticsSender = component.analyticsSender.value, userRepository = component.userRepository.value, context = component.context)
        }
}
