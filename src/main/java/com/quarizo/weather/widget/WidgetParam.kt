package com.quarizo.weather.widget

/** The query parameters of a WidgetAction Uri; the key is the lower-case name. */
enum class WidgetParam {
    IDS, OLDS, NEWS, ID, WIDTH, HEIGHT;

    fun withValue(value: String): String = "${name.lowercase()}=$value"
}
