/*
 * Holds one weather reading: cloudiness, wind speed and direction, and an event Condition.
 */
package com.quarizo.weather.model

data class Weather(
    val cloudiness: Float,
    val speed: Float,
    val direction: Float,
    val event: Condition
)
