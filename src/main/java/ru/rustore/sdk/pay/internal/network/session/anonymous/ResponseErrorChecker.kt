/*
 * Turns HTTP error responses into exceptions and passes other responses through unchanged.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class ResponseErrorChecker(
    private val dependencies: AnonymousSessionDependencies
) : Function1<NetworkRequestResult, NetworkRequestResult> {

    override fun invoke(result: NetworkRequestResult): NetworkRequestResult {
        val responseCode = result.responseCode
        // Codes of 400 and above, such as 404 or 500, throw whatever exceptionMapper builds. A 200
        // or 302 is returned as it is.
        if (responseCode >= 400) {
            throw dependencies.exceptionMapper.map(result)
        }
        return result
    }
}
