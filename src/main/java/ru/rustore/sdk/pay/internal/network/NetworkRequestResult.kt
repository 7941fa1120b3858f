/*
 * Holds the outcome of one HTTP call: URL, status code and body text.
 */
package ru.rustore.sdk.pay.internal.network

import java.net.URL

internal data class NetworkRequestResult(
    val requestUrl: URL,
    val responseCode: Int,
    val responseBody: String,
)
