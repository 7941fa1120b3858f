/*
 * Holds the device's manufacturer, model, hardware and device names, each defaulting to the
 * matching android.os.Build field.
 */
package ru.rustore.sdk.pay.internal.network.deviceid

import android.os.Build

internal data class DeviceIdData(
    val manufacturer: String = Build.MANUFACTURER,
    val model: String = Build.MODEL,
    val hardware: String = Build.HARDWARE,
    val device: String = Build.DEVICE
)
