/*
 * Builds one SDK object per call, chosen by the index f. Most branches read their inputs from
 * fields of the container g through `.value`, cast each one to the constructor's parameter type,
 * and pass it in. Branches are linked through the container by type. For example, case 2 reads the
 * types that cases 0, 5, 22 and 26 build. Case 26 in turn reads the type that case 10 builds. Some
 * branches construct helpers inline instead, so those helpers are new on every call.
 */
package ru.rustore.sdk.pay.internal.di

import com.quarizo.weather.sky.MapLambda
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.internal.presentation.analytics.a0
import ru.rustore.sdk.pay.internal.presentation.analytics.j
import ru.rustore.sdk.pay.internal.purchase.active.domain.k
import ru.rustore.sdk.pay.internal.purchase.domain.l
import ru.rustore.sdk.pay.internal.purchase.product.data.q

/**
 * Creates one of the SDK's dependencies from the container [g]; [f] selects which one.
 */
class f(
    @JvmField val g: d,
    @JvmField val f: Int,
) : Lambda<Any>(0), () -> Any {

    /**
     * Each call constructs a new object rather than returning a stored one. Any index outside 0 to
     * 28, negative or larger, falls to the else branch and builds the sbp domain `d`.
     */
    override fun invoke(): Any = when (f) {
        0 -> {
            // The casts run one after another, so if a field holds an unexpected type, a
            // ClassCastException is thrown before the analytics object is built. The types read
            // from R1 and S1 are the ones case 24 also reads, and S1's type is the one case 27
            // builds.
            val sandboxInteractor = g.e2.value as ru.rustore.sdk.pay.internal.sandbox.domain.a
            val appVersionSource = g.R1.value as ru.rustore.sdk.pay.internal.appversion.data.a
            val sdkInfoProvider = g.S1.value as ru.rustore.sdk.pay.internal.sdkinfo.data.a
            val operationIdRepository = g.b2.value as ru.rustore.sdk.pay.internal.payment.operationid.data.a
            val analyticsSender = g.v2.value as j
            val userRepository = g.Q0.value as ru.rustore.sdk.pay.internal.user.data.c
            ru.rustore.sdk.pay.internal.presentation.analytics.c(
                g.a,
                appVersionSource,
                operationIdRepository,
                analyticsSender,
                sandboxInteractor,
                sdkInfoProvider,
                userRepository,
            )
        }

        1 -> ru.rustore.sdk.pay.internal.purchase.product.domain.e(
            g.Z0.value as ru.rustore.sdk.pay.internal.purchase.product.data.i,
        )

        // This case collects nine dependencies. Each cast type must match the constructor
        // parameter at the same position, because the arguments are positional.
        2 -> ru.rustore.sdk.pay.internal.presentation.viewmodel.card.i(
            g.U0.value as ru.rustore.sdk.pay.internal.payment.method.card.data.e,
            g.V0.value as ru.rustore.sdk.pay.internal.payment.method.card.data.c,
            g.g1.value as k,
            g.h1.value as ru.rustore.sdk.pay.internal.purchase.application.domain.c,
            g.z1.value as ru.rustore.sdk.pay.internal.purchase.product.domain.g,
            g.E1.value as l,
            g.o1.value as ru.rustore.sdk.pay.internal.presentation.navigation.router.i,
            g.U1.value as ru.rustore.sdk.pay.internal.presentation.analytics.c,
            g.a2.value as a0,
        )

        3 -> {
            // The repository is resolved but not passed on.
            g.R0.value as ru.rustore.sdk.pay.internal.purchase.application.data.d
            ru.rustore.sdk.pay.internal.network.d()
        }

        // Cases 4, 5 and 16 each wrap whatever g.n yields. The three routers therefore share that
        // one navigation object, but each call creates a new router around it.
        4 -> ru.rustore.sdk.pay.internal.presentation.navigation.router.d(
            g.n.value as ru.rustore.sdk.pay.internal.presentation.navigation.b,
        )

        5 -> ru.rustore.sdk.pay.internal.presentation.navigation.router.i(
            g.n.value as ru.rustore.sdk.pay.internal.presentation.navigation.b,
        )

        6 -> ru.rustore.sdk.pay.internal.purchase.product.domain.f(
            g.a1.value as q,
        )

        7 -> l(
            g.S0.value as ru.rustore.sdk.pay.internal.purchase.data.j,
        )

        8 -> ru.rustore.sdk.pay.internal.payment.data.f(
            g.n0.value as ru.rustore.sdk.pay.internal.payment.data.a,
            g.C0.value as ru.rustore.sdk.pay.internal.payment.data.e,
        )

        // Only the first argument comes from the container. The `anonymous.a` is new on every
        // call.
        9 -> ru.rustore.sdk.pay.internal.network.session.anonymous.j(
            g.F.value as ru.rustore.sdk.pay.internal.network.session.anonymous.d,
            ru.rustore.sdk.pay.internal.network.session.anonymous.a(),
        )

        10 -> ru.rustore.sdk.pay.internal.purchase.active.data.b(
            g.e0.value as ru.rustore.sdk.pay.internal.purchase.active.data.a,
        )

        11 -> ru.rustore.sdk.pay.internal.network.deviceid.b(
            g.a,
        )

        // Both `network.d` and `authorized.a` are constructed here rather than read from the
        // container, so nothing is shared between invocations.
        12 -> ru.rustore.sdk.pay.internal.network.session.authorized.e(
            g.a,
            ru.rustore.sdk.pay.internal.network.d(),
            ru.rustore.sdk.pay.internal.network.session.authorized.a(),
        )

        13 -> ru.rustore.sdk.pay.internal.presentation.navigation.b(
            g.a,
        )

        14 -> ru.rustore.sdk.pay.internal.purchase.result.domain.a(
            g.T0.value as ru.rustore.sdk.pay.internal.purchase.result.data.b,
        )

        15 -> ru.rustore.sdk.pay.internal.presentation.mapper.e(
            g.L0.value as ru.rustore.sdk.pay.internal.presentation.mapper.a,
            g.K0.value as ru.rustore.sdk.pay.internal.presentation.mapper.f,
            g.M0.value as ru.rustore.sdk.pay.internal.presentation.mapper.c,
        )

        16 -> ru.rustore.sdk.pay.internal.presentation.navigation.router.c(
            g.n.value as ru.rustore.sdk.pay.internal.presentation.navigation.b,
        )

        // Builds a TLSv1.2 SSLContext and returns its SSLSocketFactory, not the context.
        // getInstance throws NoSuchAlgorithmException if the platform has no TLSv1.2 provider.
        17 -> run {
            SSLContext
                .getInstance("TLSv1.2")
                .apply {
                    // The single trust manager comes from g.H2. The null key managers and null
                    // SecureRandom are left to the JSSE defaults.
                    init(null, arrayOf<TrustManager>(g.H2.value as X509TrustManager), null)
                }.socketFactory
        }

        // Builds the type that case 0 reads from g.v2. The same g.a is passed twice: once to the
        // inner constructor and once directly.
        18 -> j(
            androidx.media3.exoplayer.mediacodec.h(
                g.a,
                false,
            ),
            g.x2.value as ru.rustore.sdk.metrics.a,
            g.a,
        )

        19 -> ru.rustore.sdk.pay.internal.c(
            g.u1.value as ru.rustore.sdk.pay.internal.product.domain.a,
        )

        20 -> ru.rustore.sdk.pay.internal.sandbox.data.b(
            g.L2.value as ru.rustore.sdk.pay.internal.network.session.f,
        )

        21 -> ru.rustore.sdk.pay.internal.network.session.anonymous.d(
            g.D.value as ru.rustore.sdk.pay.internal.network.connection.e,
            ru.rustore.sdk.pay.internal.network.session.anonymous.b(),
            g.K2.value as ru.rustore.sdk.pay.internal.network.session.anonymous.h,
            g.A.value as ru.rustore.sdk.pay.internal.network.session.anonymous.e,
            g.B.value as ru.rustore.sdk.pay.internal.network.b,
            g.a,
        )

        22 -> ru.rustore.sdk.pay.internal.payment.method.card.data.c(
            g.g0.value as ru.rustore.sdk.pay.internal.payment.method.card.data.b,
        )

        23 -> ru.rustore.sdk.pay.internal.product.data.b(
            g.L.value as ru.rustore.sdk.pay.internal.product.data.e,
            g.Z.value as ru.rustore.sdk.pay.internal.product.data.d,
        )

        24 -> ru.rustore.sdk.pay.internal.presentation.analytics.e(
            g.R1.value as ru.rustore.sdk.pay.internal.appversion.data.a,
            g.S1.value as ru.rustore.sdk.pay.internal.sdkinfo.data.a,
            g.x2.value as ru.rustore.sdk.metrics.a,
            g.a,
        )

        // The sbp data `b` is created fresh and owned only by the returned `c`, which is the type
        // the else branch reads from g.j2.
        25 -> ru.rustore.sdk.pay.internal.payment.method.sbp.data.c(
            ru.rustore.sdk.pay.internal.payment.method.sbp.data.b(
                g.a,
            ),
        )

        // The cast target is the type case 10 builds, and case 2 reads this result type from g.g1.
        26 -> k(
            g.P0.value as ru.rustore.sdk.pay.internal.purchase.active.data.b,
        )

        // Creates a new instance on each call, along with two new anonymous-session helpers,
        // rather than reading it from the container.
        27 -> ru.rustore.sdk.pay.internal.sdkinfo.data.a(
            ru.rustore.sdk.pay.internal.network.session.anonymous.b(),
            MapLambda(23, g.c),
            ru.rustore.sdk.pay.internal.network.session.anonymous.g(),
        )

        28 -> ru.rustore.sdk.pay.internal.network.session.anonymous.e(
            ru.rustore.sdk.pay.internal.network.session.anonymous.g(),
            g.a,
        )

        else -> ru.rustore.sdk.pay.internal.payment.method.sbp.domain.d(
            g.j2.value as ru.rustore.sdk.pay.internal.payment.method.sbp.data.c,
        )
    }
}
