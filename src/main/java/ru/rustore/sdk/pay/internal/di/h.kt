/*
 * Builds one dependency of the pay SDK on demand, selected by an integer fixed when the object is
 * created. Each call to invoke reads the needed members of the container through their value
 * property and passes them to a constructor or factory, so the container's members must be usable
 * before invoke runs. Most branches return a newly constructed object. Some branches read values
 * and discard them, so those members are resolved before the result is built.
 */
package ru.rustore.sdk.pay.internal.di

import android.content.Context
import com.google.android.gms.measurement.internal.d0
import com.quarizo.weather.R
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.internal.purchase.active.domain.l

/**
 * A zero-argument function whose branch is chosen by index. The result is typed Any, so callers
 * must cast it to the type that index produces.
 */
class h(
    @JvmField val container: d,
    @JvmField val index: Int,
) : Lambda<Any>(0), () -> Any {
    /**
     * The branches return unrelated types, so the when expression is widened to Any, and this
     * suppression silences the warning about it.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun invoke(): Any = when (index) {
        0 -> {
            // The b_2 field is read directly, unlike the other members here, which are read
            // through value.
            val consoleApplicationId = container.b_2
            val restClient = container.D.value
            ru.rustore.sdk.pay.internal.product.data.e(
                consoleApplicationId,
                restClient,
                ru.rustore.sdk.pay.internal.network.d(),
            )
        }

        // c1 is shared with indexes 6 and 10, so those three objects get the same value whenever
        // c1 yields one instance.
        1 -> ru.rustore.sdk.pay.internal.coupon.domain.usecase.c(container.N1.value, container.c1.value)
        2 -> ru.rustore.sdk.pay.internal.payment.method.sbp.domain.e(container.g2.value)
        3 -> ru.rustore.sdk.pay.b(container.j.value)
        // l is the class imported from the purchase.active.domain package, not a local name.
        4 -> l(container.P0.value)
        5 -> ru.rustore.sdk.pay.internal.appversion.data.a(
            androidx.dynamicanimation.animation.b(container.a, 2)
        )
        6 -> ru.rustore.sdk.pay.internal.coupon.domain.usecase.a(container.c1.value)
        7 -> ru.rustore.sdk.pay.internal.product.data.f(
            container.z0.value,
        )

        8 -> ru.rustore.sdk.pay.internal.payment.type.domain.f(container.o2.value)
        9 -> {
            // The controller's dependencies are still resolved so that they get initialized.
            container.n1.value
            container.i1.value
            container.c2.value
            container.m.value
            ru.rustore.sdk.pay.internal.a()
        }

        10 -> ru.rustore.sdk.pay.internal.payment.extras.domain.a(
            container.d1.value,
            container.c1.value,
            container.e1.value,
            container.f1.value,
        )

        // MODE_PRIVATE limits the file to this app, and Android returns the same preferences
        // instance for the same name within a process.
        11 -> container.a.getSharedPreferences("PublicCertificatePrefs", Context.MODE_PRIVATE)
        12 -> {
            // h is read only for its side effect of resolution before d0 is built.
            container.h.value
            d0(29)
        }
        13 -> ru.rustore.sdk.pay.internal.purchase.product.domain.g(container.Z0.value)
        14 -> ru.rustore.sdk.pay.internal.purchase.product.data.f(container.C.value)
        15 -> ru.rustore.sdk.pay.internal.network.signature.a(
            container.A1.value,
            container.v.value,
        )

        16 -> ru.rustore.sdk.pay.internal.product.domain.a(container.X0.value)
        17 -> {
            val productRepository = container.z0.value
            val purchaseTypeMapper = container.x0.value
            val purchaseStatusMapper = container.y0.value
            // The constructor gets the repository first, the y0 value second and the x0 value
            // third, which is not the order the locals are declared in.
            ru.rustore.sdk.pay.internal.purchase.product.data.g(
                productRepository,
                purchaseStatusMapper,
                purchaseTypeMapper,
            )
        }

        18 -> {
            // C is resolved but not passed on, since the returned object takes no arguments.
            container.C.value
            ru.rustore.sdk.pay.internal.purchase.application.data.b()
        }

        19 -> ru.rustore.sdk.pay.internal.network.publickey.domain.a(container.b1.value)
        20 -> ru.rustore.sdk.pay.internal.purchase.product.data.i(
            container.m0.value,
            container.p0.value,
            container.B0.value,
        )

        21 -> ru.rustore.sdk.pay.internal.network.signature.e(
            container.w.value,
            container.d0.value,
        )

        22 -> {
            // y0 and x0 are resolved in that order and then discarded.
            container.y0.value
            container.x0.value
            ru.rustore.sdk.pay.internal.purchase.application.data.c()
        }

        23 -> ru.rustore.sdk.pay.internal.purchase.application.domain.c(container.R0.value)
        24 -> ru.rustore.sdk.pay.internal.product.data.g(
            container.l0.value,
            container.A0.value,
        )

        25 -> {
            // Reads the bundled CA certificates as text, skipping empty files.
            val context = container.a
            // The list keeps the order of the IDs, so the texts come back in the same order.
            val certificateFileNameIds = intArrayOf(
                R.raw.ministry_of_digital_root,
                R.raw.ministry_of_digital_sub,
                R.raw.harica_dv_tls_rsa,
                R.raw.harica_tls_rsa_root,
                R.raw.mail_ru_infrastructure_root,
                R.raw.vk_ca,
                R.raw.vk_mail_ca
            ).toList()
            // use closes each reader even if reading throws. Empty files are dropped, so if one of
            // the seven resources is empty, the list holds six strings.
            certificateFileNameIds.map { certificate ->
                context.resources.openRawResource(certificate).bufferedReader().use { it.readText() }
            }.filter { it.isNotEmpty() }
        }

        26 -> ru.rustore.sdk.pay.internal.purchase.application.data.d(
            container.i0.value,
            container.j0.value,
            container.u0.value,
        )

        27 -> {
            ru.rustore.sdk.pay.internal.purchase.domain.a(
                container.S0.value,
            )
        }
        28 -> {
            // The locals are resolved top to bottom, then passed in the constructor's order, with
            // the context first.
            val sandbox = container.e2.value
            val appVersionRepository = container.R1.value
            val sdkInfoRepository = container.S1.value
            val operationIdRepository = container.b2.value
            val analytics = container.v2.value
            val userRepository = container.Q0.value
            ru.rustore.sdk.pay.internal.presentation.analytics.f(
                container.a,
                appVersionRepository,
                operationIdRepository,
                analytics,
                sandbox,
                sdkInfoRepository,
                userRepository,
            )
        }
        else -> {
            // This branch is reached for index 29 and for any value outside 0 to 28, negatives
            // included. The eight members are resolved in the order written, then passed in a
            // different order.
            val sdkInfoRepository = container.S1.value
            val sslSocketFactory = container.u.value
            val certificateRepository = container.I2.value
            val sessionRepository = container.L2.value
            val deviceIdRepository = container.y.value
            val signatureRepository = container.x.value
            val headersRepository = container.J2.value
            val debugModeRepository = container.B.value
            ru.rustore.sdk.pay.internal.network.connection.b(
                sdkInfoRepository,
                sessionRepository,
                sslSocketFactory,
                certificateRepository,
                deviceIdRepository,
                signatureRepository,
                headersRepository,
                debugModeRepository
            )

        }
    }
}
