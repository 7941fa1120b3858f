/*
 * Builds small objects that take no constructor arguments, with the index f selecting which one.
 * The companion keeps one preset instance for each index from 0 to 16, and all of them have arity
 * 0 to match the `() -> Any` signature they implement. A caller can hand one of these presets over
 * as a factory, and each invoke on it produces a new object.
 */
package ru.rustore.sdk.pay.internal.di

import kotlin.jvm.internal.Lambda

/**
 * Creates one of the SDK's components that need no dependencies; [f] selects which one.
 */
class g(
    arity: Int,
    @JvmField val f: Int,
) : Lambda<Any>(arity), () -> Any {

    /**
     * Every call returns a new instance, so a preset can be reused as a factory. Any index other
     * than 0 to 15, including 16 and negative values, builds `network.session.anonymous.f`.
     */
    override fun invoke(): Any = when (f) {
        0 -> ru.rustore.sdk.pay.internal.presentation.ui.error.a()
        1 -> ru.rustore.sdk.pay.internal.presentation.mapper.a()
        2 -> ru.rustore.sdk.pay.internal.presentation.mapper.f()
        3 -> ru.rustore.sdk.pay.internal.payment.method.card.data.b()
        4 -> ru.rustore.sdk.pay.internal.product.data.d()
        5 -> ru.rustore.sdk.pay.internal.user.data.a()
        6 -> ru.rustore.sdk.pay.internal.purchase.product.data.e()
        7 -> ru.rustore.sdk.pay.internal.purchase.application.data.a()
        8 -> ru.rustore.sdk.pay.internal.network.signature.b()
        9 -> ru.rustore.sdk.pay.internal.product.data.h()
        10 -> ru.rustore.sdk.pay.internal.network.publickey.data.e()
        11 -> ru.rustore.sdk.pay.internal.payment.method.card.data.d()
        12 -> ru.rustore.sdk.pay.internal.network.publickey.data.i()
        13 -> ru.rustore.sdk.pay.internal.network.publickey.data.b()
        14 -> ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.r()
        15 -> ru.rustore.sdk.pay.internal.payment.method.data.a()
        else -> ru.rustore.sdk.pay.internal.network.session.anonymous.f()
    }

    /**
     * The fields named g through w carry indexes 0 through 16 in alphabetical order. For example,
     * v is index 15 and yields `payment.method.data.a`, while w is index 16 and reaches the else
     * branch.
     */
    companion object {

        @JvmField
        val g = ru.rustore.sdk.pay.internal.di.g(0, 0)

        @JvmField
        val h = ru.rustore.sdk.pay.internal.di.g(0, 1)

        @JvmField
        val i = ru.rustore.sdk.pay.internal.di.g(0, 2)

        @JvmField
        val j = ru.rustore.sdk.pay.internal.di.g(0, 3)

        @JvmField
        val k = ru.rustore.sdk.pay.internal.di.g(0, 4)

        @JvmField
        val l = ru.rustore.sdk.pay.internal.di.g(0, 5)

        @JvmField
        val m = ru.rustore.sdk.pay.internal.di.g(0, 6)

        @JvmField
        val n = ru.rustore.sdk.pay.internal.di.g(0, 7)

        @JvmField
        val o = ru.rustore.sdk.pay.internal.di.g(0, 8)

        @JvmField
        val p = ru.rustore.sdk.pay.internal.di.g(0, 9)

        @JvmField
        val q = ru.rustore.sdk.pay.internal.di.g(0, 10)

        @JvmField
        val r = ru.rustore.sdk.pay.internal.di.g(0, 11)

        @JvmField
        val s = ru.rustore.sdk.pay.internal.di.g(0, 12)

        @JvmField
        val t = ru.rustore.sdk.pay.internal.di.g(0, 13)

        @JvmField
        val u = ru.rustore.sdk.pay.internal.di.g(0, 14)

        @JvmField
        val v = ru.rustore.sdk.pay.internal.di.g(0, 15)

        @JvmField
        val w = ru.rustore.sdk.pay.internal.di.g(0, 16)
    }
}
