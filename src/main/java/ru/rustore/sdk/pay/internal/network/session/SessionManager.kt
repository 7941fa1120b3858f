/*
 * Coordinates how a payment session is obtained and installed. restoreSession chains these steps:
 * a profile request made with this app's package name, profileMapper and recoverMapper, and then
 * requestAnonymousSessionFun. That step uses the resulting Boolean to choose the authorized or the
 * anonymous path, and updateSessionFun then makes the chosen session active.
 * requestAnonymousSession posts the package name and the app signatures, with a session id for the
 * antifraud system in a header. It passes the response through ErrorResponseChecker,
 * ResponseErrorChecker and a client-built step, and finally caches it as the anonymous session.
 */
package ru.rustore.sdk.pay.internal.network.session

import org.json.JSONObject

import ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSessionClient
import ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSessionProvider
import ru.rustore.sdk.pay.internal.network.session.anonymous.ResponseErrorChecker
import ru.rustore.sdk.pay.internal.network.session.authorized.AuthorizedSessionProvider
import ru.rustore.sdk.pay.internal.network.session.authorized.AuthorizedSessionRefresher
import ru.rustore.sdk.pay.internal.network.session.authorized.ProfileValidityPredicate
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationHandler
import ru.rustore.sdk.pay.internal.network.connection.ErrorResponseChecker
import ru.rustore.sdk.pay.internal.network.connection.PostRequest
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.single.SingleFlatMap
import ru.rustore.sdk.reactive.single.SingleFromTask
import ru.rustore.sdk.reactive.single.SingleRecover

import ru.cydatia.sdk.Cybertonica

internal class SessionManager(
    val remoteAuthorizedSessionDataSource: AuthorizedSessionRefresher,
    val remoteAnonymousSessionDataSource: AnonymousSessionClient,
    val remoteUserProfileDataSource: AuthorizedSessionProvider,
    val activeSessionDataSource: ActiveSessionDataSource,
    val cachedAnonymousSessionDataSource: AnonymousSessionProvider
) {
    /**
     * Held only while restoreSession builds and returns its chain. requestAnonymousSession never
     * takes this lock.
     */
    private val lock = Any()

    /**
     * The nesting order sets the data flow. profileMapper and recoverMapper act on the profile
     * response first, their value is cast to Boolean by requestAnonymousSessionFun to pick a
     * branch, and updateSessionFun receives whatever session that branch yields.
     */
    internal fun restoreSession(): SingleFlatMap =
        synchronized(lock) {
            val profileDataSource = remoteUserProfileDataSource
            val profileClient = profileDataSource.profileClient
            val packageName = profileDataSource.context.packageName
            val profileRequest = okhttp3.internal.platform.l.H(
                SingleFromTask(PurchaseCreationHandler(profileClient, 5, packageName)),
                Schedulers.io
            )
            SingleFlatMap(
                SingleRecover(
                    SingleRecover(
                        SingleFlatMap(profileRequest, ProfileValidityPredicate.profileMapper),
                        ProfileValidityPredicate.recoverMapper,
                        2
                    ),
                    requestAnonymousSessionFun(),
                    1
                ),
                updateSessionFun()
            )
        }

    /**
     * Each call first sets the event id on the SDK singleton and then fetches a session id for the
     * same event name. Both happen before the request is built.
     */
    internal fun requestAnonymousSession(): SingleFlatMap {
        val anonymousSessionClient = remoteAnonymousSessionDataSource
        val dependencies = anonymousSessionClient.dependencies
        Cybertonica.getInstance().setEventId("anonymous_payment_token_request", "")
        val sessionId = dependencies.antifraudSessionProvider.getSessionId("anonymous_payment_token_request")
        // The request body carries the app package name and its signatures
        val body = JSONObject(
            mapOf(
                "packageName" to dependencies.context.packageName,
                "signature" to dependencies.signatureProvider.getSignatures()
            )
        ).toString().replace("\\", "")
        // The body was serialised by JSONObject and then had every backslash removed. For example,
        // an escaped slash written as backslash-slash in a signature arrives as a plain slash.
        val request = PostRequest(
            "v1/monetization/api/token/anonymous",
            body,
            mapOf("ct-session-id" to sessionId)
        )
        val requestFactory = dependencies.requestFactory
        // The POST task is built from requestFactory, a fixed base URL and this request. Its
        // response goes first to an ErrorResponseChecker built on the same factory.
        val response = okhttp3.internal.platform.l.H(
            SingleFlatMap(
                SingleFromTask(
                    androidx.work.impl.constraints.d(requestFactory, "https://api.store.example/", request, 4)
                ),
                ErrorResponseChecker(requestFactory)
            ),
            Schedulers.io
        )
        // The remaining stages run in this order: ResponseErrorChecker with the dependencies, a
        // step built from anonymousSessionClient, then getAnonymousSessionFun. That last step
        // needs an AnonymousSession, caches it and returns it.
        return SingleFlatMap(
            SingleFlatMap(
                SingleFlatMap(response, ResponseErrorChecker(dependencies)),
                androidx.concurrent.futures.n(12, anonymousSessionClient)
            ),
            getAnonymousSessionFun()
        )
    }
}
