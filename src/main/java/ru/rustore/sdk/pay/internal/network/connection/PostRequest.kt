/*
 * Describes a POST request. Its hashCode combines the endpoint, the headers and the body, and a
 * null body counts as 0, in line with data class equality over those three fields.
 */
package ru.rustore.sdk.pay.internal.network.connection

internal data class PostRequest(
    override val urlEndpoint: String,
    val body: String?,
    override val headers: Map<String, String>,
) : ConnectionRequest {

    override val method: String = "POST"

    override fun hashCode(): Int =
        (urlEndpoint.hashCode() * 31 + headers.hashCode()) * 31 + (body?.hashCode() ?: 0)

    override fun toString(): String = "Post(urlEndpoint=$urlEndpoint, headers=$headers, body=$body)"
}
