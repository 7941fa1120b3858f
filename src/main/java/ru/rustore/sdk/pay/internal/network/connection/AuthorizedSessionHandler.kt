/*
 * Handles one step of an authorized request, chosen by mode. In mode 1 it inspects a finished
 * response. On a 401 it builds a chain that gets a new session through the session manager, then
 * hands that session to a mode 2 handler, which runs the same request again. Any other response
 * code is passed on wrapped in a single. Every mode other than 1 treats its input as an
 * AuthorizedSession and runs the request through RequestFactory.executeRequest.
 */
package ru.rustore.sdk.pay.internal.network.connection

import androidx.datastore.core.m0
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.session.AuthorizedSession
import ru.rustore.sdk.pay.internal.network.session.SessionFlowFunction
import ru.rustore.sdk.pay.internal.network.session.authorized.ProfileValidityPredicate
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationHandler
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.single.SingleFlatMap
import ru.rustore.sdk.reactive.single.SingleFromCallable
import ru.rustore.sdk.reactive.single.SingleOperator

internal class AuthorizedSessionHandler(
    private val connector: RequestFactory,
    private val request: ConnectionRequest,
    private val mode: Int,
) : (Any) -> Any {

    /**
     * The input must be a NetworkRequestResult in mode 1 and an AuthorizedSession otherwise; any
     * other input fails the cast with ClassCastException.
     */
    override fun invoke(value: Any): Any = when (mode) {
        // Mode 1 checks a response and repeats the request with a refreshed session on 401
        1 -> {
            val response = value as NetworkRequestResult
            if (response.responseCode == 401) {
                val sessionManager = connector.sessionManager
                // The refresh chain is assembled while holding the session manager's lock.
                val refreshedSession = synchronized(sessionManager.lock) {
                    val sessionProvider = sessionManager.authorizedSessionProvider
                    val infoProvider = sessionProvider.infoProvider
                    val packageName = sessionProvider.context.packageName
                    val fetchTask = PurchaseCreationHandler(infoProvider, 5, packageName)
                    val fetched = okhttp3.internal.platform.l.H(SingleFromCallable(fetchTask), Schedulers.io())
                    // The fetched profile is checked by RESULT_CHECK, turned into a session by
                    // SESSION_MAPPER, and then passed through SessionFlowFunction steps 3 and 4 on
                    // the session manager.
                    val checked = SingleFlatMap(fetched, ProfileValidityPredicate.RESULT_CHECK)
                    val mapped = SingleOperator(checked, ProfileValidityPredicate.SESSION_MAPPER, 2)
                    val stored = SingleOperator(mapped, SessionFlowFunction(sessionManager, 3), 1)
                    SingleFlatMap(stored, SessionFlowFunction(sessionManager, 4))
                }
                // The mode 2 handler takes the else branch below, so it runs the original request
                // with the refreshed session; this step does not re-check that new response for
                // 401.
                SingleFlatMap(refreshedSession, AuthorizedSessionHandler(connector, request, 2))
            } else {
                // Responses other than 401, error codes included, go on unchanged here; rejecting
                // them is left to later steps.
                SingleFromCallable(m0(19, response))
            }
        }
        else -> RequestFactory.executeRequest(connector, request, value as AuthorizedSession)
    }
}
