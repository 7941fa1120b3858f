/*
 * Holds one metrics event: its uuid, name and a data map whose values may be null.
 */
package ru.rustore.sdk.metrics.internal

internal data class MigrationDtoVer1(
    val uuid: MetricsEventUuid,
    val eventName: String,
    val eventData: Map<String, Any?>
)
