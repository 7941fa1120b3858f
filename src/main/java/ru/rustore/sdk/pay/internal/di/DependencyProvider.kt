/*
 * Each instance is a zero-argument function that, when invoked, builds one object chosen by the
 * index it was created with. Every constructor argument is read from a property of the shared
 * container through its value. Building one object can therefore trigger building its dependencies
 * first. The container is the only shared state. The provider keeps nothing between calls, so each
 * call builds a new object, except at index 3.
 */
package ru.rustore.sdk.pay.internal.di

import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.metrics.internal.MetricsRegistry
import ru.rustore.sdk.pay.PayClient
import ru.rustore.sdk.pay.PayFacade
import ru.rustore.sdk.pay.PayResultHandler
import ru.rustore.sdk.pay.internal.network.session.SessionManager
import ru.rustore.sdk.pay.internal.network.ssl.CompositeX509TrustManagerApi24
import ru.rustore.sdk.pay.internal.presentation.analytics.PaySheetAnalytics
import ru.rustore.sdk.pay.internal.presentation.navigation.router.NavigationRouter
import ru.rustore.sdk.pay.internal.purchase.application.data.PurchaseApplicationDataSource
import ru.rustore.sdk.pay.internal.purchase.application.domain.PurchaseApplicationUseCase
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseDataSource
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseDtoMapper
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseHttpClient
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseDomainUseCase
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductNetworkDataSource
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseLoadUseCase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseSaveUseCase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseTypeUpdater
import ru.rustore.sdk.pay.internal.purchase.result.domain.ObservePurchaseResultUseCase
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponDataSource2
import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializer
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponCancelSelectionResultMapper
import ru.rustore.sdk.pay.internal.coupon.domain.usecase.CouponSelectionUseCase
import ru.rustore.sdk.pay.internal.network.publickey.data.NetworkPublicKeyDataSource
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyStorage
import ru.rustore.sdk.pay.internal.payment.operationid.domain.ClearPaymentOperationIdUseCase
import ru.rustore.sdk.pay.internal.payment.type.domain.PaymentTypeHolder
import ru.rustore.sdk.pay.internal.user.data.UserRepository
import ru.rustore.sdk.pay.internal.UserRepositoryHolder

// Lazy factory: builds the dependency selected by index from the container.
internal class DependencyProvider(
    private val container: DependencyContainer,
    private val index: Int
) : Lambda<Any>(0), Function0<Any> {

    /**
     * The branch depends only on index, which is fixed at construction. The declared result is
     * Any, so callers must cast it to the type they expect. Indices 0 through 28 each select a
     * specific class. Any other value, including a negative number or 29 and above, falls to the
     * else branch and yields a CouponCancelSelectionResultMapper. Because nothing is cached here,
     * calling invoke twice with the same index produces two separate instances, except at index 3.
     */
    override fun invoke(): Any =
        when (index) {
            // Arguments are positional, so this order must match the PayFacade constructor. The
            // four container values are read left to right, and any of them may build its own
            // dependency at that moment.
            0 -> PayFacade(container.payClient.value, container.payConfig.value, container.payCredentials.value, container.payResultHandler.value)
            // Five positional arguments are read in order. Reordering them only compiles cleanly
            // if the swapped parameters happen to share a type, so keep this order in line with
            // the SessionManager constructor.
            1 -> SessionManager(container.authorizedSessionRefresher.value, container.anonymousSessionClient.value, container.authorizedSessionProvider.value, container.activeSessionDataSource.value, container.anonymousSessionProvider.value)
            2 -> CompositeX509TrustManagerApi24(container.signedCertificates.value)
            // This branch reads context directly rather than through value. It returns the metrics
            // property of the registry obtained from getInstance instead of constructing a new
            // object.
            3 -> MetricsRegistry.getInstance(container.context).metrics
            4 -> NavigationRouter(container.navigationCommands.value)
            5 -> {
                // The repository is resolved but not passed to the use case.
                container.applicationPurchaseRepository.value
                PurchaseApplicationUseCase()
            }
            6 -> {
                // The client and deserializer are resolved but not passed to the data source.
                container.purchaseApplicationHttpClient.value
                container.purchaseApplicationDeserializer.value
                PurchaseApplicationDataSource()
            }
            // Positional order is the HTTP client, then the deserializer, then the cache source,
            // matching the PurchaseDataSource constructor.
            7 -> PurchaseDataSource(container.purchaseHttpClient.value, container.purchaseDtoDeserializer.value, container.purchaseCacheDataSource.value)
            8 -> ProductPurchaseTypeUpdater(container.productPurchaseDataSource.value)
            9 -> CouponDataSource2(container.couponNetworkApi.value, container.couponDeserializerFactory.value, container.couponDeserializer.value)
            10 -> UserRepositoryHolder(container.userRepository.value)
            11 -> PublicKeyStorage(container.sharedPreferences.value)
            12 -> PurchaseHttpClient(container.requestFactory.value)
            13 -> PayResultHandler(container.userRepositoryHolder.value)
            14 -> NetworkPublicKeyDataSource(container.publicKeyHttpClient.value, container.publicKeyLocalSource.value)
            15 -> UserRepository(container.sessionManager.value)
            16 -> ProductPurchaseLoadUseCase(container.productPurchaseRepository.value)
            17 -> ProductNetworkDataSource(container.productRequestHolder.value, container.productLocalDataSource.value)
            18 -> PayClient(container.payClientDelegate.value)
            19 -> ClearPaymentOperationIdUseCase(container.operationIdRepository.value)
            20 -> PaymentTypeHolder(container.paymentTypeRepository.value)
            21 -> CouponSelectionUseCase(container.couponSelectionRepository.value)
            // The time provider is read last, after the catalog source and the two mappers. Each
            // read may build that dependency on first access.
            22 -> PurchaseDtoMapper(container.productCatalogSource.value, container.purchaseTypeMapper.value, container.purchaseStatusMapper.value, container.timeProvider.value)
            23 -> ProductPurchaseSaveUseCase(container.productPurchaseRepository.value)
            24 -> PurchaseDomainUseCase(container.timeProviderSource.value, container.purchaseRepository.value, container.activePurchaseRepository.value)
            // Named arguments tie the data source and the mapper to their parameters, so a change
            // in constructor parameter order cannot mismatch them.
            25 -> PurchaseRepository(purchaseDataSource = container.purchaseDataSource.value, purchaseDtoMapper = container.purchaseDtoMapper.value)
            26 -> CouponDeserializer(container.couponDtoDeserializer.value)
            27 -> ObservePurchaseResultUseCase(container.purchaseResultRepository.value)
            // The raw context is the eighth argument, taken directly as at index 3.
            // operationIdRepository and paymentTypeRepository are read from the same container
            // properties as indices 19 and 20.
            28 -> PaySheetAnalytics(container.sandboxInteractor.value, container.appVersionSource.value, container.sdkInfoProvider.value, container.operationIdRepository.value, container.paymentTypeRepository.value, container.analyticsSender.value, container.userRepository.value, container.context)
            else -> CouponCancelSelectionResultMapper(container.couponMapper.value)
        }
}
