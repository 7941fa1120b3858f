/*
 * Adds the id and type of the launching widget to the main activity's detail list, when both can
 * be resolved.
 */
package com.quarizo.weather.widget

import android.appwidget.AppWidgetManager

import com.quarizo.weather.MainActivity

class WidgetActivity: MainActivity() {

    override fun getDetails(): MutableList<String>? {
        val list = super.getDetails() ?: mutableListOf()
        val id = when {
            // Extras take precedence over the data URI; a missing id in the extras reads as 0.
            intent?.extras != null -> {
                intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID) ?: 0
            }
            else -> {
                val data = intent.data ?: return list
                val id = data.getQueryParameter(WidgetParam.ID.name.lowercase()) ?: return list
                id.toInt()
            }
        }

        val info = AppWidgetManager.getInstance(this)?.getAppWidgetInfo(id) ?: return list
        // Matches on the provider's initial layout; no match returns the list unchanged.
        val type = WidgetType.entries.find { it.layout == info.initialLayout } ?: return list
        list.add("widgetId=$id")
        list.add("widgetType=${type.name}")
        return list
    }

}
