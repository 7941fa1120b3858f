package com.quarizo.weather.widget

import android.net.Uri

/**
 * What a widget hands to the home_widget background receiver (and to WidgetActivity): a Uri
 * "widget://<action>?<query>", the query built from WidgetParam values.
 */
enum class WidgetAction {
    DELETE, RESTORED, CHANGED, REFRESH, SETTINGS, WALLPAPER;

    fun toUri(query: String): Uri = Uri.parse("widget://${name.lowercase()}?$query")

    fun uri(query: String): Uri = toUri(query)
}
