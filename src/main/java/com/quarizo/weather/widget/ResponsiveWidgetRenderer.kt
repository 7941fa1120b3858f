/*
 * Chooses among four renderers by widget size: compact, hourly, two-day and four-day. All four
 * share the same WidgetInfo and therefore read the same preference keys. For a preview, the
 * measured size picks one renderer. For a real render on API 31 and up, all four are rendered and
 * handed to the system as a size-keyed map; older releases always get the four-day layout.
 */
package com.quarizo.weather.widget

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.SizeF
import android.widget.RemoteViews

class ResponsiveWidgetRenderer(
    context: Context,
    val widgetInfo: WidgetInfo
): WidgetRendererBase(context, widgetInfo) {

    // Size breakpoints in dp
    companion object {
        /**
         * Breakpoints in dp. From API 31 they are the keys of the size-mapped RemoteViews in renderFromPrefs.
         */
        val smallSize = SizeF(180f,110f)
        /**
         * buildPreview compares against wideSize.width, mediumSize.height and largeSize.height;
         * smallSize is used only as a map key.
         */
        val wideSize = SizeF(270f,110f)
        val mediumSize = SizeF(270f,280f)
        val largeSize = SizeF(270f,400f)
    }

    private val oneRenderer = WidgetRenderer(context, widgetInfo)
    private val twoRenderer = HourlyWidgetRenderer(context,widgetInfo)
    private val threeRenderer = ForecastWidgetRenderer(context, widgetInfo, 2)
    private val fourRenderer = ForecastWidgetRenderer(context, widgetInfo, 4)

    override fun getWidgetId(): Int {
        return widgetInfo.widgetId
    }

    override fun buildPreview(data: String?, image: String?): RemoteViews {
        // widgetSize is divided by density to get dp. For example, 540x600 at density 2 becomes
        // 270x300 dp, which passes the width and medium-height tests and lands on threeRenderer. A
        // null size falls back to fourRenderer.
        val renderer = widgetSize?.let {
            val displayMetrics = themedContext.applicationContext.resources.displayMetrics
            val w = it.width / displayMetrics.density
            val h = it.height / displayMetrics.density
            SizeF(w, h)
        }?.let { widgetSize ->
            when {
                widgetSize.width < wideSize.width -> oneRenderer
                widgetSize.height < mediumSize.height -> twoRenderer
                widgetSize.height < largeSize.height -> threeRenderer
                else -> fourRenderer
            }
        } ?: fourRenderer
        return renderer.buildViews(
            info = renderer.widgetInfo,
            jsonString = data,
            imagePath = image
        )
    }

    override fun render(prefs: SharedPreferences): RemoteViews {
        // render goes through renderFromPrefs so that both get the same size-based result.
        return renderFromPrefs(prefs)
    }

    override fun renderFromPrefs(prefs: SharedPreferences): RemoteViews {
        return when {
            Build.VERSION.SDK_INT >= 31 -> {
                // Each renderer builds its full RemoteViews here, so one update costs four
                // complete renders.
                RemoteViews(
                    mapOf(
                        smallSize to oneRenderer.render(prefs),
                        wideSize to twoRenderer.render(prefs),
                        mediumSize to threeRenderer.render(prefs),
                        largeSize to fourRenderer.render(prefs)
                    )
                )
            }
            else ->
                fourRenderer.render(prefs)
        }
    }
}
