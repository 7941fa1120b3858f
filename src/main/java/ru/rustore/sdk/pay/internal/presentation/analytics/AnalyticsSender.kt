/*
 * Delivers one named analytics event with string parameters, choosing between two paths by
 * checking the context held in appInfo against two store package names. One path builds a
 * MetricsEvent for the metrics client core, and the other puts this sender, the name and the
 * parameters into a callable single. Both paths then share the same io scheduling and the
 * AnalyticsCallbacks handlers.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import android.content.Context
import com.google.android.gms.internal.measurement.m4
import ru.rustore.sdk.metrics.MetricsClient
import ru.rustore.sdk.metrics.MetricsEvent
import ru.rustore.sdk.metrics.internal.MetricsScheduler
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.single.SingleFromCallable
import ru.rustore.sdk.reactive.single.SingleOnError

internal class AnalyticsSender(
    private val appInfo: androidx.media3.exoplayer.mediacodec.h,
    private val metricsClient: MetricsClient,
    private val context: Context
) {

    fun sendEvent(eventName: String, parameters: Map<String, String>) {
        val appContext = appInfo.b_2
        // Without a RuStore app installed the event goes straight through the metrics client.
        val event = if (!m4.l(appContext, "ru.vk.store.qa") && !m4.l(appContext, "ru.vk.store")) {
            val metricsEvent = MetricsEvent(eventName, parameters)
            val core = metricsClient.core
            // core.f is cast to MetricsScheduler, so a core holding another type throws
            // ClassCastException from sendEvent itself.
            okhttp3.internal.platform.l.H(
                SingleFromCallable(androidx.datastore.migrations.a(core, 6, metricsEvent)),
                core.f as MetricsScheduler
            )
        } else {
            SingleFromCallable(androidx.work.impl.constraints.d(this, eventName, parameters, 5))
        }
        val subscribed = okhttp3.internal.platform.l.H(event, Schedulers.io())
        okhttp3.internal.platform.d.m0(
            SingleOnError(subscribed, AnalyticsCallbacks.errorHandler, 2),
            AnalyticsCallbacks.successHandler
        )
    }
}
