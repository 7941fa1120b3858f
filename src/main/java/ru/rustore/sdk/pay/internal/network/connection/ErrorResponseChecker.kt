/*
 * Passes a response through unchanged when its code is below 400. At 400 or above it throws the
 * exception built by the dependencies' mapper, so a 404 throws while a 302 passes.
 */
package ru.rustore.sdk.pay.internal.network.connection

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class ErrorResponseChecker(
    private val dependencies: ConnectionDependencies,
) : (NetworkRequestResult) -> NetworkRequestResult {

    override fun invoke(response: NetworkRequestResult): NetworkRequestResult {
        val mappedException: Throwable
        if (response.responseCode >= 400) {
            mappedException = dependencies.exceptionMapper.mapToException(response)
            throw mappedException
        }
        return response
    }
}
