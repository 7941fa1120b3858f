package ru.rustore.sdk.metrics.internal

import java.net.URL

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * Accepts a handshake only when the hostname equals this URL's host. Any other host fails before
 * the certificate is looked at.
 */
internal class UrlHostnameVerifier(private val url: URL) : HostnameVerifier {

    override fun verify(hostname: String, session: SSLSession): Boolean {
        // сверяется имя хоста с хостом URL, затем сертификат сессии проверяется стандартным верификатором платформы
        return hostname.equals(url.host) &&
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
