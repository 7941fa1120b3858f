/*
 * Holds the wallpaper's chosen city, which may be absent, and a protection flag, serialized with a
 * custom city serializer.
 */
package com.quarizo.weather.nw.wallpaper

import com.quarizo.weather.model.City
import com.quarizo.weather.model.CitySerializer

import kotlinx.serialization.Serializable

@Serializable
data class WallpaperInfo(
    @Serializable(with = CitySerializer::class) val city: City?,
    val protection: Boolean,
)
