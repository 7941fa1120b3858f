/*
 * Turns a widget id into a renderer. It reads the stored settings string "info_<id>" from the
 * HomeWidgetPreferences file, parses it, and picks a renderer class and variant by widget type. A
 * null parse result yields an ErrorWidget.
 */
package com.quarizo.weather.widget

import android.content.Context

object WidgetRendererFactory {

    fun createForId(context: Context, widgetId: Int): WidgetRendererBase {
        val prefs = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
        return createForInfo(
            context = context,
            info = WidgetInfoParser.parse(prefs.getString("info_$widgetId", ""))
        )
    }

    fun createForInfo(context: Context, info: WidgetInfo?): WidgetRendererBase {
        if (info == null) {
            return ErrorWidget(context, null)
        }
        // There is no else branch, so any new WidgetType entry will not compile until it has a
        // branch here.
        return when(info.type) {
            // Variant numbers do not follow type order: ONE 2, TWO 5, THREE 4, FOUR 0, FIVE 3;
            // variant 1 is never chosen here.
            WidgetType.ONE -> {
                WidgetRenderer(
                    context,
                    info,
                    2
                )
            }
            WidgetType.TWO -> {
                WidgetRenderer(
                    context,
                    info,
                    5
                )
            }
            WidgetType.THREE -> {
                WidgetRenderer(
                    context,
                    info,
                    4
                )
            }
            WidgetType.FOUR -> {
                WidgetRenderer(
                    context,
                    info,
                    0
                )
            }
            WidgetType.FIVE -> {
                WidgetRenderer(
                    context,
                    info,
                    3
                )
            }
            WidgetType.SIX -> {
                ResponsiveWidgetRenderer(
                    context,
                    info
                )
            }
        }
    }

}
