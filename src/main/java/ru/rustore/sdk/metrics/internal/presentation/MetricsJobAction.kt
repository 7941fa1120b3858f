/*
 * Step run for the send-metrics job service. Kind 0 returns the shared metrics component, creating
 * and storing it if none exists. Any other kind triggers the service component's event sender.
 */
package ru.rustore.sdk.metrics.internal.presentation

import ru.rustore.sdk.metrics.internal.MetricsComponent

internal class MetricsJobAction(
    private val service: SendMetricsEventJobService,
    private val kind: Int
) : () -> Any {

    // 0 — получение компонента метрик, иначе — отправка событий
    override fun invoke(): Any =
        when (kind) {
            0 -> MetricsComponent.instance ?: MetricsComponent(service).also { MetricsComponent.instance = it }
            else -> {
                service.component.eventSender.send()
                Unit
            }
        }
}
