/*
 * Renders the largest responsive layout. It keeps the header and hour rows bound by
 * HourlyWidgetRenderer and adds a column of day rows. The number of day rows is fixed at
 * construction. Each day comes from the "dates" object of the widget JSON and is inflated from its
 * own small row layout.
 */
package com.quarizo.weather.widget

import android.content.Context
import android.widget.RemoteViews

import com.quarizo.weather.R

import org.json.JSONObject

class ForecastWidgetRenderer(
    context: Context,
    info: WidgetInfo,
    private val dayCount: Int
): HourlyWidgetRenderer(context, info) {

    override fun getLayoutId(): Int {
        return R.layout.widget_responsive_large
    }

    override fun bindViews(context: Context, views: RemoteViews, info: WidgetInfo, data: JSONObject) {
        // Runs first, so the variant-1 fields and the hour rows are already in place; the loop
        // below only touches R.id.days.
        super.bindViews(context, views, info, data)
        data.optJSONObject("dates")?.also { dates ->
            views.removeAllViews(R.id.days)
            views.addView(R.id.days, RemoteViews(context.packageName, R.layout.space))
            for (i in 0 until dayCount) {
                // A missing "data_i" skips that day together with its trailing spacer, so two
                // spacers never end up side by side.
                dates.optJSONObject("data_$i")?.also { day ->
                    val row = RemoteViews(context.packageName, R.layout.responsive_day)
                    WidgetViews.setSecondaryTextColor(
                        row,
                        context,
                        R.id.temps,
                        R.id.date
                    )
                    WidgetViews.setJsonText(
                        row,
                        R.id.date,
                        day,
                        "date"
                    )
                    WidgetViews.setJsonText(
                        row,
                        R.id.temps,
                        day,
                        "temps"
                    )
                    WidgetViews.setWeatherIcon(
                        row,
                        context,
                        day
                    )
                    WidgetViews.tintIcon(
                        row,
                        context,
                        info,
                        R.id.icon
                    )
                    views.addView(R.id.days, row)
                    views.addView(R.id.days, RemoteViews(context.packageName, R.layout.space))
                }
            }
        }
        // Runs whether or not "dates" was present.
        WidgetViews.setBackground(
            views,
            context,
            info,
            R.attr.colorCardBackground,
            R.id.days
        )
    }

}
