/*
 * Describes a GET request with no headers; equality uses only the endpoint, since the method and
 * the headers are fixed.
 */
package ru.rustore.sdk.pay.internal.network.connection

internal data class GetRequest(
    override val urlEndpoint: String,
) : ConnectionRequest {

    override val method: String = "GET"
    override val headers: Map<String, String> = emptyMap()

    override fun hashCode(): Int = urlEndpoint.hashCode() * 31

    override fun toString(): String = "Get(urlEndpoint=$urlEndpoint, headers=$headers)"
}
