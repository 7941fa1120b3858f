/*
 * Bundles what anonymous session code needs: a connection factory, the Cybertonica manager, an app
 * signature factory, a network error mapper and an Android context.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import android.content.Context
import ru.rustore.sdk.pay.internal.network.NetworkExceptionMapper
import ru.rustore.sdk.pay.internal.network.connection.ConnectionDependencies

internal class AnonymousSessionDependencies(
    val requestFactory: ConnectionDependencies,
    cybertonicaFactory: CybertonicaFactory,
    val cybertonicaManager: CybertonicaManager,
    val appSignatureFactory: AppSignatureFactory,
    val exceptionMapper: NetworkExceptionMapper,
    val context: Context
)
