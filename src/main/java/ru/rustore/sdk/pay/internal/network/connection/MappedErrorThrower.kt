/*
 * Fails on every call by throwing the exception the factory's mapper builds for the stored
 * response. The mapper is read from the RequestFactory when invoked, not when the object is built.
 */
package ru.rustore.sdk.pay.internal.network.connection

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class MappedErrorThrower(
    private val connector: RequestFactory,
    private val response: NetworkRequestResult,
) : () -> NetworkRequestResult {

    override fun invoke(): NetworkRequestResult {
        val mappedException = connector.exceptionMapper.mapToException(response)
        throw mappedException
    }
}
