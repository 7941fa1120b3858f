package com.quarizo.weather.model

import kotlinx.serialization.Serializable

@Serializable
data class City(
    val id: Int,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val timezone: String
) {
    /**
     * Quotes the timezone so an empty id still shows.
     */
    override fun toString() =
        "City{id=$id, latitude=$latitude, longitude=$longitude, altitude=$altitude, timezone='$timezone'}"
}
