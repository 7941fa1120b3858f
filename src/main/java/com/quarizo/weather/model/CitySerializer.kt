package com.quarizo.weather.model

import kotlinx.serialization.KSerializer

/** The serializer that WallpaperInfo names for its city: City's own generated one. */
object CitySerializer : KSerializer<City> by City.serializer()
