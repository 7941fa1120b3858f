/*
 * Groups what the request code needs: SDK info, an SSL socket factory with a certificate pin
 * verifier, a device id source, logging, and a mapper that turns error responses into exceptions.
 * It only holds these references and has no logic.
 */
package ru.rustore.sdk.pay.internal.network.connection

import javax.net.ssl.SSLSocketFactory
import ru.rustore.sdk.pay.internal.network.NetworkExceptionMapper
import ru.rustore.sdk.pay.internal.network.NetworkLogger
import ru.rustore.sdk.pay.internal.network.deviceid.DeviceIdProvider
import ru.rustore.sdk.pay.internal.network.ssl.CertificatePinVerifier
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoProvider

internal class ConnectionDependencies(
    val sdkInfoRepository: SdkInfoProvider,
    val internalSsLSocketFactory: SSLSocketFactory,
    val certificatePinVerifier: CertificatePinVerifier,
    val deviceIdProvider: DeviceIdProvider,
    val logger: NetworkLogger,
    val exceptionMapper: NetworkExceptionMapper,
)
