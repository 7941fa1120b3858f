/*
 * Maps an integer id to the constructor call for one SDK dependency, so that each component can be
 * asked for through a no-argument function object. Each companion field is a factory fixed to one
 * id from 0 to 29, and calling invoke on it runs the matching branch of the when. A fresh object
 * is built on every call, so any sharing of an instance rests with whoever keeps the result. The
 * first constructor argument goes to Lambda as the arity, and it is 0 for every field, which
 * matches the zero-parameter function type.
 */
package ru.rustore.sdk.pay.internal.di

import androidx.emoji2.text.r
import com.quarizo.weather.sky.SwitchingFactory
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponCachedDataSource
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponRemoteDataSource
import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDtoDeserializer
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponDtoMapper
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponSelectionMapper
import ru.rustore.sdk.pay.internal.network.NetworkExceptionMapper
import ru.rustore.sdk.pay.internal.network.NetworkLogger
import ru.rustore.sdk.pay.internal.network.NetworkTimeSource
import ru.rustore.sdk.pay.internal.network.session.ActiveSessionDataSource
import ru.rustore.sdk.pay.internal.network.ssl.SslClient
import ru.rustore.sdk.pay.internal.payment.data.PaymentDataSource
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodDeserializer
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodMapper
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodRemoteDataEntity
import ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdRepository
import ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeRepository
import ru.rustore.sdk.pay.internal.presentation.analytics.Analytics
import ru.rustore.sdk.pay.internal.presentation.mapper.PresentationMapper
import ru.rustore.sdk.pay.internal.presentation.mapper.PresentationMapperData
import ru.rustore.sdk.pay.internal.purchase.active.data.ActivePurchaseRemoteDataEntity
import ru.rustore.sdk.pay.internal.purchase.active.data.ActivePurchaseStorage
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseStatus
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationDataSource
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseCacheDataSource
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseDtoDeserializer
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductDtoDeserializer
import ru.rustore.sdk.pay.internal.purchase.product.data.PurchaseIdDtoDeserializer
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultDataSource
import ru.rustore.sdk.pay.internal.purchase.status.data.PurchaseStatusMapper
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeMapper
import ru.rustore.sdk.pay.internal.time.data.TimeProvider
import ru.rustore.sdk.pay.internal.time.data.TimeProviderSource

/** Creates the dependency selected by [id]; one shared instance exists per id. */
internal class DependencyFactory(
    arity: Int,
    private val id: Int
) : Lambda<Any>(arity), () -> Any {
    /**
     * Any id outside 0 to 28 falls to else, so 29 and also unexpected values such as -1 or 100
     * yield an ActiveSessionDataSource instead of failing.
     */
    override fun invoke(): Any = when (id) {
        0 -> SslClient()
        1 -> NetworkLogger()
        2 -> ApplicationDataSource()
        3 -> CouponCachedDataSource()
        4 -> PurchaseDtoDeserializer()
        5 -> NetworkExceptionMapper()
        6 -> ProductDtoDeserializer()
        7 -> PurchaseIdDtoDeserializer()
        8 -> PresentationMapper()
        9 -> PurchaseCacheDataSource()
        10 -> PurchaseResultDataSource()
        // Sets coupons to an empty list right after construction, so the returned instance starts
        // with a known, empty value.
        11 -> CouponRemoteDataSource().apply { coupons = emptyList() }
        12 -> CouponDtoDeserializer()
        13 -> PaymentDataSource()
        14 -> PurchaseStatusMapper()
        15 -> PurchaseTypeMapper()
        16 -> CouponDtoMapper()
        17 -> PaymentMethodDeserializer()
        18 -> CouponSelectionMapper()
        19 -> PaymentMethodMapper()
        // Sets methods to an empty list in the same way, so each new entity starts with no
        // methods.
        20 -> PaymentMethodRemoteDataEntity().apply { methods = emptyList() }
        // A new NetworkTimeSource is built inside each TimeProviderSource, so two calls with id 21
        // never share a time source.
        21 -> TimeProviderSource(NetworkTimeSource())
        // r() is evaluated anew on every call, so each OperationIdRepository receives its own
        // argument object.
        22 -> OperationIdRepository(r())
        23 -> ActivePurchaseStorage()
        24 -> TimeProvider()
        // A new SwitchingFactory(22, false) is built per call, so separate PaymentTypeRepository
        // instances do not share it.
        25 -> PaymentTypeRepository(SwitchingFactory(22, false))
        // The status is set to NONE after construction, so every new entity starts in that state
        // whatever the constructor left there.
        26 -> ActivePurchaseRemoteDataEntity().apply { status = ActivePurchaseStatus.NONE }
        27 -> PresentationMapperData()
        28 -> Analytics()
        else -> ActiveSessionDataSource()
    }

    /**
     * The factories are created once, when the companion is initialized. Their ids must stay in
     * step with the when branches above, because a wrong id builds a different type without any
     * error.
     */
    companion object {
        /**
         * Id 0 builds an SslClient. Every field here is a JvmField, so Java callers read it as a
         * static field on DependencyFactory without a getter.
         */
        @JvmField
        val SSL_CLIENT = DependencyFactory(0, 0)

        @JvmField
        val NETWORK_LOGGER = DependencyFactory(0, 1)

        @JvmField
        val APPLICATION_DATA_SOURCE = DependencyFactory(0, 2)

        @JvmField
        val COUPON_CACHED_DATA_SOURCE = DependencyFactory(0, 3)

        @JvmField
        val PURCHASE_DTO_DESERIALIZER = DependencyFactory(0, 4)

        @JvmField
        val NETWORK_EXCEPTION_MAPPER = DependencyFactory(0, 5)

        @JvmField
        val PRODUCT_DTO_DESERIALIZER = DependencyFactory(0, 6)

        @JvmField
        val PURCHASE_ID_DTO_DESERIALIZER = DependencyFactory(0, 7)

        @JvmField
        val PRESENTATION_MAPPER = DependencyFactory(0, 8)

        @JvmField
        val PURCHASE_CACHE_DATA_SOURCE = DependencyFactory(0, 9)

        @JvmField
        val PURCHASE_RESULT_DATA_SOURCE = DependencyFactory(0, 10)

        /**
         * Id 11 returns a CouponRemoteDataSource whose coupons are already reset to empty.
         */
        @JvmField
        val COUPON_REMOTE_DATA_SOURCE = DependencyFactory(0, 11)

        @JvmField
        val COUPON_DTO_DESERIALIZER = DependencyFactory(0, 12)

        @JvmField
        val PAYMENT_DATA_SOURCE = DependencyFactory(0, 13)

        @JvmField
        val PURCHASE_STATUS_MAPPER = DependencyFactory(0, 14)

        @JvmField
        val PURCHASE_TYPE_MAPPER = DependencyFactory(0, 15)

        @JvmField
        val COUPON_DTO_MAPPER = DependencyFactory(0, 16)

        @JvmField
        val PAYMENT_METHOD_DESERIALIZER = DependencyFactory(0, 17)

        @JvmField
        val COUPON_SELECTION_MAPPER = DependencyFactory(0, 18)

        @JvmField
        val PAYMENT_METHOD_MAPPER = DependencyFactory(0, 19)

        @JvmField
        val PAYMENT_METHOD_REMOTE_DATA_ENTITY = DependencyFactory(0, 20)

        /**
         * Id 21 returns a TimeProviderSource wrapping its own new NetworkTimeSource.
         */
        @JvmField
        val TIME_PROVIDER_SOURCE = DependencyFactory(0, 21)

        @JvmField
        val OPERATION_ID_REPOSITORY = DependencyFactory(0, 22)

        @JvmField
        val ACTIVE_PURCHASE_STORAGE = DependencyFactory(0, 23)

        @JvmField
        val TIME_PROVIDER = DependencyFactory(0, 24)

        /**
         * Id 25 returns a repository holding its own new SwitchingFactory.
         */
        @JvmField
        val PAYMENT_TYPE_REPOSITORY = DependencyFactory(0, 25)

        @JvmField
        val ACTIVE_PURCHASE_REMOTE_DATA_ENTITY = DependencyFactory(0, 26)

        @JvmField
        val PRESENTATION_MAPPER_DATA = DependencyFactory(0, 27)

        @JvmField
        val ANALYTICS = DependencyFactory(0, 28)

        /**
         * Id 29 has no branch of its own and reaches ActiveSessionDataSource through else, so
         * adding a branch for 29 or changing else changes what this field builds.
         */
        @JvmField
        val ACTIVE_SESSION_DATA_SOURCE = DependencyFactory(0, 29)
    }
}
