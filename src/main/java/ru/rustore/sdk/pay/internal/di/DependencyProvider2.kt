/*
 * Builds one SDK object per call, picking which one by an integer index fixed when the provider is
 * created. Each branch takes its collaborators from the DependencyContainer, mostly by reading the
 * `.value` of its members, so building one object can make the container produce others first.
 * Indices 0 through 23 each select one type, and every other index falls through to the
 * coupon-cancel use case. Callers get the result typed as Any and must cast it to the type their
 * index selects.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.PayCredentials
import ru.rustore.sdk.pay.internal.PayDependencies
import ru.rustore.sdk.pay.internal.PurchaseFlow
import ru.rustore.sdk.pay.internal.coupon.domain.usecase.CancelCouponSelectionUseCase
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHttpClient
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeySessionProvider
import ru.rustore.sdk.pay.internal.network.session.anonymous.CybertonicaFactory
import ru.rustore.sdk.pay.internal.network.session.anonymous.CybertonicaHelper
import ru.rustore.sdk.pay.internal.payment.method.card.data.SuccessUrlRepository
import ru.rustore.sdk.pay.internal.payment.method.sbp.data.SbpBackUrlDataSource
import ru.rustore.sdk.pay.internal.payment.method.sbp.data.SbpBackUrlRepository
import ru.rustore.sdk.pay.internal.payment.method.sbp.data.SbpHttpClient
import ru.rustore.sdk.pay.internal.payment.method.sbp.data.SbpPaymentDataSource
import ru.rustore.sdk.pay.internal.payment.method.sbp.data.SbpSessionRepository
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsTracker
import ru.rustore.sdk.pay.internal.presentation.analytics.AppAnalyticsTracker
import ru.rustore.sdk.pay.internal.presentation.analytics.MetricsAnalyticsTracker
import ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics
import ru.rustore.sdk.pay.internal.presentation.navigation.router.BackNavigationRouter
import ru.rustore.sdk.pay.internal.presentation.navigation.router.NavigationRouter
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseRepositoryConsumer
import ru.rustore.sdk.pay.internal.purchase.domain.SessionManagerHolder
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseHttpClient
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.product.data.TwoStepProductPurchaseDataSource
import ru.rustore.sdk.pay.internal.sandbox.domain.SandboxInteractor

/**
 * Acts as a zero-argument function, so one instance per index can be handed to anything that
 * expects a `() -> Any` factory; both constructor values are public and never changed.
 */
class DependencyProvider2(
    val component: DependencyContainer,
    val caseIndex: Int,
) : () -> Any {

    /**
     * Calls that go through the container's `.value` holders get whatever those holders return,
     * while the CybertonicaHelper and CybertonicaFactory in branches 12 and 20 are new on every
     * call. Changing an index number changes what any caller that already uses that index
     * receives.
     */
    override fun invoke(): Any =
        when (caseIndex) {
            0 -> PurchaseRepositoryConsumer(component.purchaseRepository.value)
            // The forward router here and the back router at index 22 are both built from the same
            // navigationCommands value.
            1 -> NavigationRouter(component.navigationCommands.value)
            // Unlike most branches, sbpBackUrls is passed as the container member itself, without
            // reading `.value`.
            2 -> SbpBackUrlDataSource(component.sbpBackUrls)
            3 -> SandboxInteractor(component.sandboxRepository.value)
            // Shares the container's sessionManager with SessionManagerHolder at index 17.
            4 -> PublicKeySessionProvider(component.sessionManager.value)
            5 -> SbpBackUrlRepository(component.sbpBackUrlDataSource.value)
            // `run` makes the container the receiver, so its members can be named without a
            // prefix; `context` is passed directly, not through `.value`.
            6 -> component.run {
                AppAnalyticsTracker(
                    context = context,
                    appVersionSource = appVersionSource.value,
                    operationIdRepository = operationIdRepository.value,
                    analyticsSender = analyticsSender.value,
                    sandboxInteractor = sandboxInteractor.value,
                    sdkInfoProvider = sdkInfoProvider.value,
                    userRepository = userRepository.value,
                )
            }
            7 -> component.run {
                PublicKeyHttpClient(
                    connectionDependencies = connectionDependencies.value,
                    publicKeySessionProvider = publicKeySessionProvider.value,
                )
            }
            8 -> SuccessUrlRepository(component.successUrlDataSource.value)
            // Gets the same seven arguments as AppAnalyticsTracker at index 6 and AnalyticsTracker
            // at index 23, so a new tracker dependency usually has to be added in all three
            // branches.
            9 -> component.run {
                MetricsAnalyticsTracker(
                    context = context,
                    appVersionSource = appVersionSource.value,
                    operationIdRepository = operationIdRepository.value,
                    analyticsSender = analyticsSender.value,
                    sandboxInteractor = sandboxInteractor.value,
                    sdkInfoProvider = sdkInfoProvider.value,
                    userRepository = userRepository.value,
                )
            }
            10 -> component.run {
                PayDependencies(
                    paymentTypeRepository = paymentTypeRepository.value,
                    sbpBackUrlRepository = sbpBackUrlRepository.value,
                    payNavigator = payNavigator.value,
                )
            }
            11 -> component.run {
                TwoStepProductPurchaseDataSource(
                    productPurchaseHttpClient = productPurchaseHttpClient.value,
                    productLocalDataSource = productLocalDataSource.value,
                    purchaseIdDtoDeserializer = purchaseIdDtoDeserializer.value,
                )
            }
            // The SBP HTTP client comes from the container, but CybertonicaHelper is constructed
            // here and is not taken from the container.
            12 -> SbpPaymentDataSource(
                sbpHttpClient = component.sbpHttpClient.value,
                cybertonicaHelper = CybertonicaHelper(),
            )
            // Wraps the container's payDependencies value, which is a container member and not
            // necessarily the object that index 10 builds.
            13 -> PayCredentials(component.payDependencies.value)
            14 -> component.run {
                PublicKeyRepository(
                    networkDataSource = networkPublicKeyDataSource.value,
                    storage = publicKeyStorage.value,
                    mapper = publicKeyMapper.value,
                )
            }
            // Indices 15 and 16 both build their HTTP clients on the container's requestFactory.
            15 -> ProductPurchaseHttpClient(component.requestFactory.value)
            16 -> SbpHttpClient(component.requestFactory.value)
            17 -> SessionManagerHolder(component.sessionManager.value)
            18 -> component.run {
                // The widest branch: reading each `.value` in argument order can set off the
                // building of repositories, use cases, navigation and analytics objects before
                // PurchaseFlow itself exists.
                PurchaseFlow(
                    purchaseRepositoryHolder = purchaseRepositoryHolder.value,
                    purchaseRepositoryConsumer = purchaseRepositoryConsumer.value,
                    sessionHolder = sessionHolder.value,
                    productPurchaseSaveUseCase = productPurchaseSaveUseCase.value,
                    productPurchaseLoadUseCase = productPurchaseLoadUseCase.value,
                    setActivePurchaseUseCase = setActivePurchaseUseCase.value,
                    observeResultUseCase = observePurchaseResultUseCase.value,
                    clearPaymentOperationIdUseCase = clearPaymentOperationIdUseCase.value,
                    appUserEmailRepository = appUserEmailRepository.value,
                    payNavigator = payNavigator.value,
                    payAnalytics = payAnalytics.value,
                )
            }
            19 -> component.run {
                ProductPurchaseRepository(
                    dataSource = twoStepProductPurchaseDataSource.value,
                    cache = productPurchaseCache.value,
                    mapper = productPurchaseMapper.value,
                )
            }
            // As in branch 12, a fresh CybertonicaFactory is made here while the data source comes
            // from the container.
            20 -> SbpSessionRepository(
                sbpPaymentDataSource = component.sbpPaymentDataSource.value,
                cybertonicaFactory = CybertonicaFactory(),
            )

            21 -> component.run {
                // Takes a smaller set than the trackers: it gets neither appVersionSource nor
                // operationIdRepository.
                PayAnalytics(
                    sandboxInteractor = sandboxInteractor.value,
                    sdkInfoProvider = sdkInfoProvider.value,
                    analyticsSender = analyticsSender.value,
                    userRepository = userRepository.value,
                    context = context,
                )
            }
            22 -> BackNavigationRouter(component.navigationCommands.value)
            23 -> component.run {
                AnalyticsTracker(
                    context = context,
                    appVersionSource = appVersionSource.value,
                    operationIdRepository = operationIdRepository.value,
                    analyticsSender = analyticsSender.value,
                    sandboxInteractor = sandboxInteractor.value,
                    sdkInfoProvider = sdkInfoProvider.value,
                    userRepository = userRepository.value,
                )
            }
            else -> component.run {
                // Reached for any index outside 0 to 23, negatives included, so a mistyped index
                // silently yields this use case rather than failing.
                CancelCouponSelectionUseCase(
                    couponSelectionRepository = couponSelectionRepository.value,
                    couponRepository = couponRepository.value,
                )
            }
        }
}
