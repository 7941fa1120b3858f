/*
 * Groups the Android context, app version source, payment operation id repository, analytics
 * sender, sandbox interactor, SDK info provider and user repository into one holder, so analytics
 * code can take them as a single constructor argument.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import android.content.Context
import ru.rustore.sdk.pay.internal.appversion.data.AppVersionSource
import ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdRepository
import ru.rustore.sdk.pay.internal.sandbox.domain.SandboxInteractor
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoProvider
import ru.rustore.sdk.pay.internal.user.data.UserRepository

internal class AnalyticsDependencies(
    val context: Context,
    val appVersionNameRepository: AppVersionSource,
    val paymentOperationIdRepository: OperationIdRepository,
    val analyticsSender: AnalyticsSender,
    val getSandboxModeUseCase: SandboxInteractor,
    val sdkInfoRepository: SdkInfoProvider,
    val userRepository: UserRepository,
)
