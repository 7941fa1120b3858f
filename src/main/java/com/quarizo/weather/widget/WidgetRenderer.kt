/*
 * Builds the RemoteViews for one widget from stored weather JSON, an optional image and the
 * widget's settings. The variant number picks the layout and decides which fields bindViews fills;
 * subclasses replace getLayoutId and bindViews and call up to this class. buildViews owns the
 * shared sequence: inflate, bind, then city and update time, image, city icon, button visibility
 * and tint, and background. renderFromPrefs wraps buildViews with what a live widget needs:
 * preference lookup by widget id, refresh-in-progress state, clock and date formats for the clock
 * variants, and click intents for refresh and settings.
 */
package com.quarizo.weather.widget

import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.app.PendingIntent
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import com.quarizo.weather.R

import es.antonborri.home_widget.HomeWidgetBackgroundReceiver

import org.json.JSONObject

open class WidgetRenderer(
    context: Context,
    val widgetInfo: WidgetInfo,
    private val variant: Int = 1
): WidgetRendererBase(context, widgetInfo) {

    /**
     * The widget id is the suffix of every per-widget preference key read in renderFromPrefs, such as
     * "data_<id>".
     */
    override fun getWidgetId(): Int {
        return widgetInfo.widgetId
    }

    /**
     * HourlyWidgetRenderer and ForecastWidgetRenderer override this with fixed layouts that ignore
     * variant.
     */
    open fun getLayoutId(): Int {
        return when(variant) {
            1 -> {
                R.layout.widget_responsive_small
            }
            else -> {
                widgetInfo.type.layout
            }
        }
    }

    /**
     * Fills only the variant's own views. buildViews sets the city, the update time and the icon
     * tint afterwards, so no branch binds the city text.
     */
    open fun bindViews(context: Context, views: RemoteViews, info: WidgetInfo, data: JSONObject) {
        when(variant) {
            // Variant 0 is text only: temperature and event, with no range and no weather icon.
            0 -> {
                WidgetViews.setPrimaryTextColor(
                    views,
                    context,
                    R.id.temp
                )
                WidgetViews.setSecondaryTextColor(
                    views,
                    context,
                    R.id.city,
                    R.id.event
                )
                WidgetViews.setJsonText(
                    views,
                    R.id.temp,
                    data,
                    "temp"
                )
                WidgetViews.setJsonText(
                    views,
                    R.id.event,
                    data,
                    "event"
                )
            }
            // Variant 1 adds the "temps" range and the weather icon; HourlyWidgetRenderer and
            // ForecastWidgetRenderer reuse this branch as their base.
            1 -> {
                WidgetViews.setSecondaryTextColor(
                    views,
                    context,
                    R.id.city,
                    R.id.event,
                    R.id.temps
                )
                WidgetViews.setPrimaryTextColor(
                    views,
                    context,
                    R.id.temp
                )
                WidgetViews.setJsonText(
                    views,
                    R.id.temp,
                    data,
                    "temp"
                )
                WidgetViews.setJsonText(
                    views,
                    R.id.temps,
                    data,
                    "temps"
                )
                WidgetViews.setJsonText(
                    views,
                    R.id.event,
                    data,
                    "event"
                )
                WidgetViews.setWeatherIcon(views, context, data)
            }
            // Variant 2 has no event text. It colours the header strip with its own theme
            // attribute and puts the city and temperature in the primary colour.
            2 -> {
                WidgetViews.setSecondaryTextColor(
                    views,
                    context,
                    R.id.temps
                )
                WidgetViews.setPrimaryTextColor(
                    views,
                    context,
                    R.id.city,
                    R.id.temp
                )
                WidgetViews.setJsonText(
                    views,
                    R.id.temp,
                    data,
                    "temp"
                )
                WidgetViews.setJsonText(
                    views,
                    R.id.temps,
                    data,
                    "temps"
                )
                WidgetViews.setWeatherIcon(
                    views,
                    context,
                    data
                )
                WidgetViews.setBackground(
                    views,
                    context,
                    info,
                    R.attr.colorWidgetSmallHeader,
                    R.id.header
                )
            }
            // Variant 3 lists up to three days from "dates", with spacers only between rows. With
            // all three days present the order is row, space, row, space, row. If "data_2" is
            // missing, the spacer after the second row stays at the end.
            3 -> {
                data.optJSONObject("dates")?.also { dates ->
                    views.removeAllViews(R.id.days)
                    for (i in 0 until 3) {
                        dates.optJSONObject("data_$i")?.also { day ->
                            val row = RemoteViews(context.packageName, R.layout.days3_day)
                            WidgetViews.setPrimaryTextColor(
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
                            if (i != 2) {
                                views.addView(R.id.days, RemoteViews(context.packageName, R.layout.space))
                            }
                        }
                    }
                }
                // time, date and am/pm get no text here; renderFromPrefs sets their formats for
                // variant 3.
                WidgetViews.setPrimaryTextColor(
                    views,
                    context,
                    R.id.city,
                    R.id.date,
                    R.id.time,
                    R.id.am_pm,
                    R.id.event,
                    R.id.temp,
                    R.id.temps
                )
                WidgetViews.setJsonText(
                    views,
                    R.id.temp,
                    data,
                    "temp"
                )
                WidgetViews.setJsonText(
                    views,
                    R.id.temps,
                    data,
                    "temps"
                )
                WidgetViews.setJsonText(
                    views,
                    R.id.event,
                    data,
                    "event"
                )
                WidgetViews.setWeatherIcon(
                    views,
                    context,
                    data
                )
            }
            4 -> {
                // Variant 4 makes the time the only primary-coloured view; temperature and event
                // are secondary, and no range is shown.
                WidgetViews.setPrimaryTextColor(
                    views,
                    context,
                    R.id.time
                )
                WidgetViews.setSecondaryTextColor(
                    views,
                    context,
                    R.id.am_pm,
                    R.id.date,
                    R.id.temp,
                    R.id.event
                )
                WidgetViews.setJsonText(
                    views,
                    R.id.temp,
                    data,
                    "temp"
                )
                WidgetViews.setJsonText(
                    views,
                    R.id.event,
                    data,
                    "event"
                )
                WidgetViews.setWeatherIcon(
                    views,
                    context,
                    data
                )
            }
            else -> {
                // Variant 5 and any unknown value split the clock into hours, colon and minutes,
                // the same views renderFromPrefs formats for variant 5.
                WidgetViews.setSecondaryTextColor(
                    views,
                    context,
                    R.id.am_pm,
                    R.id.event,
                    R.id.temps
                )
                WidgetViews.setPrimaryTextColor(
                    views,
                    context,
                    R.id.city,
                    R.id.date,
                    R.id.hours,
                    R.id.minutes,
                    R.id.colon,
                    R.id.temp
                )
                WidgetViews.setJsonText(
                    views,
                    R.id.temp,
                    data,
                    "temp"
                )
                WidgetViews.setJsonText(
                    views,
                    R.id.temps,
                    data,
                    "temps"
                )
                WidgetViews.setJsonText(
                    views,
                    R.id.event,
                    data,
                    "event"
                )
                WidgetViews.setWeatherIcon(
                    views,
                    context,
                    data
                )
            }
        }
    }

    fun buildViews(info: WidgetInfo, jsonString: String?, imagePath: String?): RemoteViews {
        // themedContext comes from WidgetRendererBase and supplies the package name, theme colours
        // and layout direction used below.
        val context = themedContext
        val views = RemoteViews(context.packageName, getLayoutId())
        // With no JSON, every data-bound view keeps its layout default; a malformed string makes
        // the JSONObject constructor throw JSONException.
        if(jsonString != null) {
            val data = JSONObject(jsonString)
            bindViews(context, views, info, data)
            // City and update time are bound here for every variant, after bindViews.
            WidgetViews.setJsonText(
                views,
                R.id.city,
                data,
                "city"
            )
            WidgetViews.setJsonText(
                views,
                R.id.update_time,
                data,
                "update"
            )
        }
        // The image view is shown even with no image path, in which case no bitmap is set.
        views.setViewVisibility(R.id.image, View.VISIBLE)

        if(imagePath != null) {
            val bitmap = BitmapFactory.decodeFile(imagePath)
            views.setImageViewBitmap(R.id.image, bitmap)
        }

        val cityId = info.cityId
        val type = info.type
        val img: Int
        // Only city id 999 gets a type-specific icon beside the city name, light or dark according
        // to info.light.
        if(cityId == 999) {
            // The icon goes before the city name, on the right in RTL layouts
            val rtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val res = if(info.light) {
                type.lightIcon
            } else {
                type.darkIcon
            }
            // The arguments are left, top, right, bottom: LTR gives (res, 0, 0, 0) and RTL gives
            // (0, 0, res, 0).
            img = if(rtl) {
                0
            } else {
                res
            }
            val img2 = if(rtl) {
                res
            } else {
                0
            }
            views.setTextViewCompoundDrawables(R.id.city, img, 0, img2, 0)
        } else {
            // Every other city shows its name with no drawable on either side.
            views.setTextViewCompoundDrawables(R.id.city, 0, 0, 0, 0)
        }
        // GONE removes the refresh and settings areas from the layout instead of leaving blank
        // space.
        views.setViewVisibility(R.id.refresh, if(info.refreshIcon) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.settings_button, if(info.settingsIcon) View.VISIBLE else View.GONE)
        // One themed colour tints both buttons through their setColorFilter method.
        val color = WidgetViews.themeColor(context, R.attr.colorWidgetButton)
        views.setInt(
            R.id.settings_button,
            "setColorFilter",
            color
        )
        views.setInt(
            R.id.refresh_button,
            "setColorFilter",
            color
        )
        WidgetViews.setBackground(
            views,
            context,
            info,
            null,
            R.id.root
        )
        WidgetViews.setSecondaryTextColor(views, context, R.id.update_time)
        // update_time is coloured and filled even when updateTime hides it.
        views.setViewVisibility(R.id.update_time, if(info.updateTime) View.VISIBLE else View.GONE)
        // Tints R.id.icon for every variant, including those whose bindViews already set the
        // weather icon.
        WidgetViews.tintIcon(
            views,
            context,
            info,
            R.id.icon
        )
        return views
    }

    /**
     * Builds from the data passed in. There is no refresh state, clock or click intent here; those
     * are added only in renderFromPrefs.
     */
    override fun buildPreview(data: String?, image: String?): RemoteViews {
        return buildViews(
            info = widgetInfo,
            jsonString = data,
            imagePath = image
        )
    }

    override fun renderFromPrefs(prefs: SharedPreferences): RemoteViews {
        // Reads three keys suffixed with the widget id, e.g. "data_7", "image_7" and "refresh_7"
        // for widget 7. A missing string gives null, and a missing flag gives false, meaning not
        // refreshing.
        val jsonString = prefs.getString("data_${getWidgetId()}", null)
        val imagePath = prefs.getString("image_${getWidgetId()}", null)
        val refreshDisabled = prefs.getBoolean("refresh_${getWidgetId()}", false)
        val views = buildViews(
            info = widgetInfo,
            jsonString = jsonString,
            imagePath = imagePath
        )
        // A true refresh flag swaps the button for the progress view. INVISIBLE rather than GONE
        // keeps the slot's size, so the swap does not shift the layout.
        views.setViewVisibility(R.id.refresh_button, if(!refreshDisabled) View.VISIBLE else View.INVISIBLE)
        views.setViewVisibility(R.id.refresh_progress, if(refreshDisabled) View.VISIBLE else View.INVISIBLE)
        val context = themedContext

        // Only variants 3, 4 and 5 carry clock and date views; variants 0, 1 and 2 get no formats.
        when(variant) {
            3 -> {
                WidgetViews.setClockFormats(
                    views,
                    context,
                    R.id.time,
                    R.id.am_pm
                )
                WidgetViews.setDateFormat(
                    views,
                    context,
                    R.id.date
                )
            }
            4 -> {
                WidgetViews.setClockFormats(
                    views,
                    context,
                    R.id.time
                )
                WidgetViews.setDateFormat(
                    views,
                    context,
                    R.id.date
                )
            }
            5 -> {
                WidgetViews.setClockFormats(
                    views,
                    context,
                    R.id.colon,
                    R.id.hours,
                    R.id.minutes,
                    R.id.am_pm
                )
                WidgetViews.setDateFormat(
                    views,
                    context,
                    R.id.date
                )
            }
        }

        // The refresh URI carries the widget id, and the intent goes to home_widget's background
        // receiver with its background action, so a tap is handled as a broadcast without opening
        // an activity.
        val refreshUri = WidgetAction.REFRESH.uri(
            WidgetParam.ID.withValue(getWidgetId().toString())
        )
        val refreshIntent = Intent(context, HomeWidgetBackgroundReceiver::class.java).apply {
            data = refreshUri
            action = "es.antonborri.home_widget.action.BACKGROUND"
        }
        // All widgets share request code 0, but PendingIntent matching compares the intent data,
        // so each widget's URI yields its own PendingIntent. FLAG_UPDATE_CURRENT refreshes an
        // existing match, and FLAG_IMMUTABLE stops the receiver side from altering it.
        val refreshPI = PendingIntent.getBroadcast(
            context,
            0,
            refreshIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Both views fire the same broadcast, so a tap during a refresh requests another one.
        views.setOnClickPendingIntent(R.id.refresh_button, refreshPI)
        views.setOnClickPendingIntent(R.id.refresh_progress, refreshPI)

        // The settings URI carries the same id and opens WidgetActivity, whose getDetails looks
        // for the widget id in its intent.
        val settingsUri = WidgetAction.SETTINGS.uri(WidgetParam.ID.withValue(widgetInfo.widgetId.toString()))
        views.setOnClickPendingIntent(
            R.id.settings_button,
            WidgetViews.activityIntent(
                context,
                WidgetActivity::class.java,
                settingsUri
            )
        )

        return views
    }

}
