/*
 * Renders the medium responsive layout. It shows the variant-1 fields from WidgetRenderer plus a
 * strip of up to four hourly entries from the "hours" object of the widget JSON.
 * ForecastWidgetRenderer extends this class, so this bindViews runs before any day rows are added.
 */
package com.quarizo.weather.widget

import android.content.Context
import android.view.View
import android.widget.RemoteViews

import com.quarizo.weather.R

import org.json.JSONObject

open class HourlyWidgetRenderer(
    context: Context,
    info: WidgetInfo
): WidgetRenderer(context, info) {

    override fun getLayoutId(): Int {
        return R.layout.widget_responsive_medium
    }

    override fun bindViews(context: Context, views: RemoteViews, info: WidgetInfo, data: JSONObject) {
        // No variant is passed to the base constructor, so this call always takes WidgetRenderer's
        // variant-1 branch.
        super.bindViews(context, views, info, data)
        data.optJSONObject("hours")?.also { hours ->
            views.removeAllViews(R.id.hours)
            // The count is fixed at four, for keys "data_0" to "data_3". An absent one is skipped,
            // so if only "data_0" and "data_1" exist the strip holds two rows.
            for (i in 0 until 4) {
                hours.optJSONObject("data_$i")?.also { hour ->
                    val row = RemoteViews(context.packageName, R.layout.responsive_hour)
                    WidgetViews.setSecondaryTextColor(
                        row,
                        context,
                        R.id.temp,
                        R.id.hour
                    )
                    WidgetViews.setJsonText(
                        row,
                        R.id.hour,
                        hour,
                        "hour"
                    )
                    WidgetViews.setJsonText(
                        row,
                        R.id.temp,
                        hour,
                        "temp"
                    )
                    WidgetViews.setWeatherIcon(
                        row,
                        context,
                        hour
                    )
                    WidgetViews.tintIcon(
                        row,
                        context,
                        info,
                        R.id.icon
                    )
                    views.addView(R.id.hours, row)
                }
            }
        }
        // Forces the event line visible in this layout and in ForecastWidgetRenderer's.
        views.setViewVisibility(R.id.event, View.VISIBLE)
    }
}
