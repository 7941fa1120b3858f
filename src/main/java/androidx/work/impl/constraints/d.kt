/*
 * Runs one deferred action chosen by kind, casting the three untyped slots differently in each
 * branch, so a caller must pass slot types that match the kind or a ClassCastException follows.
 * Kinds 0 and 1 unregister network callbacks, kinds 2 and 3 pass a certificate chain through an
 * optional cleaner, kind 4 performs an HTTPS request, and kind 5 binds a service to post an
 * analytics event. Kind 6 and every other kind deliver an error or a success to an observer at
 * most once. Branches share no state beyond what the slots carry.
 */
package androidx.work.impl.constraints

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.util.Log
import androidx.datastore.core.d1
import androidx.work.u
import com.google.android.gms.internal.measurement.f4
import com.google.android.gms.internal.measurement.m4
import java.net.HttpURLConnection
import java.net.URL
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.s
import kotlin.jvm.internal.v
import ru.rustore.sdk.metrics.internal.q

/**
 * Task lambda that bundles several actions; [kind] selects the one that runs.
 */
class d(
    val receiver: Any?,
    val secondary: Any?,
    val payload: Any?,
    val kind: Int
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The unregister call is made only when the flag in receiver is set; Android
                // throws IllegalArgumentException for a callback that is not registered.
                if ((receiver as s).b) {
                    u.e().a(o.a, "NetworkRequestConstraintController unregister callback")
                    (secondary as ConnectivityManager).unregisterNetworkCallback(payload as e)
                }
                return Unit
            }
            1 -> {
                val lock = j.b
                val requestKey = receiver as d1?
                val connectivityManager = secondary as ConnectivityManager
                val sharedCallback = payload as j

                // Removal and the emptiness check run under one lock, so code that takes the same
                // lock cannot add a listener between them.
                synchronized(lock) {
                    val callbacks = j.c
                    // A null or unknown key leaves the map unchanged, but the emptiness check
                    // below still runs.
                    callbacks.remove(requestKey)
                    // the shared callback goes away with its last listener
                    if (callbacks.isEmpty()) {
                        u.e().a(o.a, "NetworkRequestConstraintController unregister shared callback")
                        connectivityManager.unregisterNetworkCallback(sharedCallback)
                    }
                }
                return Unit
            }
            2 -> {
                // When a cleaner is present it gets the string in payload and the chain; without
                // one the chain is returned as given.
                val certChain = secondary as List<Certificate>
                val cleaner = (receiver as okhttp3.f).b
                val checkedChain = if (cleaner != null) cleaner.e(payload as String, certChain) else certChain
                // Any certificate that is not X.509 makes this cast throw ClassCastException.
                return checkedChain.map { it as X509Certificate }
            }
            3 -> {
                // Kind 3 requires a cleaner; the !! throws NullPointerException when it is absent.
                val cleaner = (receiver as okhttp3.f).b!!
                val certChain = (secondary as okhttp3.k).a()
                return cleaner.e((payload as okhttp3.a).h.d, certChain)
            }
            4 -> {
                val client = receiver as ru.rustore.sdk.pay.internal.network.connection.e

                val baseUrl = secondary as String
                val request = payload as ru.rustore.sdk.pay.internal.network.connection.h

                val networkSettings = client.e
                // The variable is declared outside try so that finally can reach it; it stays null
                // when building the URL or opening the connection fails, and finally then does
                // nothing.
                var connection: HttpURLConnection? = null
                try {
                    // The URL is baseUrl with request.c() appended, so "A/" plus "b" gives "A/b";
                    // a malformed result throws MalformedURLException, and a scheme other than
                    // https fails the cast.
                    val url = URL(baseUrl + request.c())
                    val httpsConnection = url.openConnection() as HttpsURLConnection
                    // the connection is disconnected on failure from the moment it is opened
                    connection = httpsConnection
                    // Both timeouts are in milliseconds: 30000 ms allows 30 seconds to connect and
                    // 30 seconds to read.
                    httpsConnection.connectTimeout = 30000
                    httpsConnection.readTimeout = 30000
                    httpsConnection.hostnameVerifier = q(url, 1)
                    httpsConnection.sslSocketFactory = client.b
                    httpsConnection.requestMethod = request.a()

                    httpsConnection.setRequestProperty("content-type", "application/json")

                    val sdkInfo = client.a.a()
                    httpsConnection.setRequestProperty("Sdk-Version", "9.1.0")
                    httpsConnection.setRequestProperty("Sdk-Type", sdkInfo.a)
                    httpsConnection.setRequestProperty("Device-Id", client.d.a())

                    // Per-request headers are set after the defaults, so one with the same name
                    // overwrites the default value.
                    for ((key, value) in request.b()) {
                        httpsConnection.setRequestProperty(key as String, value as String)
                    }

                    // Only a request of type g carries a body, and output is enabled only for it;
                    // the body is encoded as UTF-8 and written before l.a reads the response, and
                    // use closes the stream even when writing fails.
                    val body = (request as? ru.rustore.sdk.pay.internal.network.connection.g)?.c
                    if (body == null) {
                        httpsConnection.doOutput = false
                    } else {
                        httpsConnection.doOutput = true
                        httpsConnection.outputStream.use { outputStream ->
                            outputStream.write(body.toByteArray())
                            outputStream.flush()
                        }
                    }

                    // The finally block disconnects as soon as l.a returns, including on success,
                    // so the response has to be consumed inside that call.
                    return okhttp3.internal.platform.l.a(httpsConnection, client.c, networkSettings)
                } finally {
                    connection?.disconnect()
                }
            }

            5 -> {
                val ctx = (receiver as ru.rustore.sdk.pay.internal.presentation.analytics.j).c
                val packageName = ctx.packageName

                val category = secondary as String
                val parameters = payload as Map<String, Any>

                // Nothing is posted unless m4.l accepts one of the two package names.
                if (m4.l(ctx, "ru.vk.store.qa") || m4.l(ctx, "ru.vk.store")) {

                    val intent = Intent("ru.vk.store.provider.analytics.RemoteAnalyticsProvider")
                    val packageManager = ctx.packageManager
                    val resolveInfoList: List<ResolveInfo> = packageManager.queryIntentServices(intent, 0)
                    val resolvedInfo = f4.j(resolveInfoList)
                    // A null result from f4.j means no service can be bound, and the event is
                    // dropped.
                    if (resolvedInfo != null) {
                        intent.component = resolvedInfo
                        // connectionRef is created empty and filled once the connection exists, so
                        // both callbacks built with it can reach that connection; it is set before
                        // binding starts.
                        val connectionRef = v()
                        val connection = ru.rustore.sdk.analytics.a(
                            packageName,
                            category,
                            parameters,
                            androidx.datastore.migrations.a(ctx, 5, connectionRef),
                            d1(ctx, 5, connectionRef)
                        )
                        connectionRef.b = connection
                        try {
                            ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                        } catch (e: SecurityException) {
                            Log.e("AnalyticsEventProvider", "postAnalyticsEvent", e)
                        }
                    }
                }
                return Unit
            }
            6 -> {
                val observerCallback = receiver as ru.rustore.sdk.reactive.observable.f
                // compareAndSet lets only the first error or success sharing this flag reach the
                // observer; any later call does nothing.
                if (observerCallback.c.compareAndSet(false, true)) {
                    val internalObserver = secondary as ru.rustore.sdk.reactive.single.i
                    internalObserver.onError(payload as Throwable)
                }
                return Unit
            }
            else -> {
                val observerCallback = receiver as ru.rustore.sdk.reactive.observable.f
                if (observerCallback.c.compareAndSet(false, true)) {
                    val internalObserver = secondary as ru.rustore.sdk.reactive.single.i
                    internalObserver.onSuccess(payload)
                }
                return Unit
            }
        }
    }
}
