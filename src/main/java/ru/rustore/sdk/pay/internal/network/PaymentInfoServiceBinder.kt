/*
 * Binds the calling app to the store's payment info service. It first checks that one of two store
 * packages is present, then resolves a service for a fixed intent action and binds to it with
 * BIND_AUTO_CREATE. The success and failure callbacks are wrapped together with the context and a
 * reference to the connection before the connection is built. That reference is filled in
 * afterwards, so the wrappers can reach the connection once it exists. A missing store or a
 * missing service is thrown to the caller straight away rather than passed to onFailure.
 */
package ru.rustore.sdk.pay.internal.network

import android.content.Context
import android.content.Intent
import coil.size.j
import com.google.android.gms.internal.measurement.f4
import com.google.android.gms.internal.measurement.m4
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreServiceNotFoundException
import ru.rustore.sdk.pay.internal.network.session.authorized.PaymentEmitterCallback
import ru.rustore.sdk.pay.internal.network.session.authorized.PaymentInfoServiceConnection
import ru.rustore.sdk.pay.model.PackageName

object PaymentInfoServiceBinder {

    @JvmStatic
    fun bindPaymentInfoService(
        context: Context,
        packageName: PackageName,
        allowNonePackage: Boolean,
        onSuccess: PaymentEmitterCallback,
        onFailure: PaymentEmitterCallback,
    ) {
        // The store counts as installed if either of the two package checks passes; if neither
        // does, the method throws before it queries the package manager.
        val isInstalled = m4.l(context, "ru.vk.store.qa") || m4.l(context, "ru.vk.store")
        if (!isInstalled) throw RuStoreNotInstalledException()
        val intent = Intent("ru.vk.store.provider.RuStorePaymentInfoProvider")
        val resolveInfoList = context.packageManager.queryIntentServices(intent, 0)
        // A null result from the resolve list means no component was chosen, and
        // RuStoreServiceNotFoundException is thrown.
        val componentName = f4.j(resolveInfoList) ?: throw RuStoreServiceNotFoundException()
        intent.setComponent(componentName)

        // The ref starts empty and is set only after the connection is built, because the callback
        // wrappers need the connection while the connection needs the wrappers.
        val connectionRef = Ref.ObjectRef<PaymentInfoServiceConnection>()
        val serviceConnection = PaymentInfoServiceConnection(
            packageName,
            allowNonePackage,
            j(onSuccess, context, connectionRef, 1),
            j(onFailure, context, connectionRef, 2)
        )

        connectionRef.element = serviceConnection
        context.bindService(
            intent,
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }
}
