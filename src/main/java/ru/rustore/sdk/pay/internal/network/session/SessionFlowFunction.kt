/*
 * Builds the untyped lambdas that SessionManager uses as steps in its reactive chains. Each lambda
 * casts the value from the previous stage to the type it needs. A Boolean picks either an
 * authorized payment-info request or the anonymous path. A nullable cached AnonymousSession is
 * either reused or replaced by a fresh request. The last two lambdas store the session they
 * receive, in the anonymous cache or as the active session, while holding that holder's monitor,
 * and then pass the session on unchanged.
 */
package ru.rustore.sdk.pay.internal.network.session

import ru.rustore.sdk.pay.internal.network.session.authorized.PaymentInfoRequest
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.single.SingleFlatMap
import ru.rustore.sdk.reactive.single.SingleFromTask
import ru.rustore.sdk.reactive.single.SingleRecover

/**
 * The input is untyped, so each lambda must get exactly the type it casts to. Anything else fails
 * the cast at runtime and fails the chain.
 */
internal typealias SessionResult = (Any?) -> Any

// true: request an authorized payment token; false: use the cached anonymous session or request a new one
internal fun SessionManager.requestAnonymousSessionFun(): SessionResult =
    { profileValidityResult ->
        val isAuthorized = (profileValidityResult as Boolean)
        when {
            // This branch is identical to the one in getAuthorizedSessionFun except for the last
            // PaymentInfoRequest argument: false here, true there.
            isAuthorized -> {
                val authorizedDataSource = remoteAuthorizedSessionDataSource
                okhttp3.internal.platform.l.H(
                    SingleFlatMap(
                        SingleFromTask(
                            PaymentInfoRequest(authorizedDataSource.networkClient, authorizedDataSource.context, false)
                        ),
                        kotlinx.coroutines.g1(authorizedDataSource.sessionMapper)
                    ),
                    Schedulers.io
                )
            }
            else -> SingleRecover(
                SingleFromTask(androidx.datastore.core.m0(21, this)),
                fetchAnonymousSessionTokenFun(),
                1
            )
        }
    }

// Reuses the cached anonymous session if present, otherwise requests a new one
internal fun SessionManager.fetchAnonymousSessionTokenFun(): SessionResult =
    { result ->
        val session = result as AnonymousSession?
        when {
            (session != null) -> SingleFromTask(androidx.datastore.core.m0(22, session))
            else -> requestAnonymousSession()
        }
    }

// true: request an authorized payment token; false: request a new anonymous session
internal fun SessionManager.getAuthorizedSessionFun(): SessionResult =
    { profileValidityResult ->
        val isAuthorized = (profileValidityResult as Boolean)
        when {
            isAuthorized -> {
                val authorizedDataSource = remoteAuthorizedSessionDataSource
                okhttp3.internal.platform.l.H(
                    SingleFlatMap(
                        SingleFromTask(
                            PaymentInfoRequest(authorizedDataSource.networkClient, authorizedDataSource.context, true)
                        ),
                        kotlinx.coroutines.g1(authorizedDataSource.sessionMapper)
                    ),
                    Schedulers.io
                )
            }
            else -> requestAnonymousSession()
        }
    }

/**
 * The cast is to a non-null type, so a null result fails at this point instead of clearing the
 * cache. The write happens under the cache object's monitor, so it cannot interleave with other
 * code that locks the same object.
 */
internal fun SessionManager.getAnonymousSessionFun(): SessionResult =
    { result ->
        val session = result as AnonymousSession
        val cache = cachedAnonymousSessionDataSource
        synchronized(cache) {
            cache.session = session
        }
        session
    }

/**
 * Either session type is accepted through AuthorizedSession2 and becomes the active session. The
 * lambda returns the same object, so the chain still emits it to its subscriber.
 */
internal fun SessionManager.updateSessionFun(): SessionResult =
    { result ->
        val session = result as AuthorizedSession2
        val activeSessionDs = activeSessionDataSource
        synchronized(activeSessionDs) {
            activeSessionDs.session = session
        }
        session
    }
