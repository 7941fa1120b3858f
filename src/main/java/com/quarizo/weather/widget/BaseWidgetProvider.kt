/*
 * Turns home-screen widget events into work for the Flutter side. Updates render every widget id
 * through WidgetRendererFactory and push the result to AppWidgetManager, reading from the
 * "HomeWidgetPreferences" store. Deletion, restore and resize events do not render anything.
 * Instead they encode widget ids or sizes as query parameters on a WidgetAction uri and broadcast
 * it to the home_widget background receiver through backgroundBroadcast.
 */
package com.quarizo.weather.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle

import com.quarizo.weather.logger.ErrorLogTask
import com.quarizo.weather.logger.LogExecutor

import es.antonborri.home_widget.HomeWidgetBackgroundReceiver

/** Processing widget updates and custom options */
abstract class BaseWidgetProvider : AppWidgetProvider() {

  final override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, ids: IntArray) {
    super.onUpdate(context, appWidgetManager, ids)

    val sharedPrefs: SharedPreferences = context.getSharedPreferences(
        "HomeWidgetPreferences", Context.MODE_PRIVATE
    )

    // The single try wraps the whole loop, so an exception while rendering one id skips every id
    // after it in the array.
    try {
      ids.forEach {
        val renderer = WidgetRendererFactory.createForId(context, it)

        LogExecutor.execute(
            ErrorLogTask(
                BaseWidgetProvider::class.java, "onUpdate ($it): $renderer", null, null
            )
        )

        // The renderer reads its data from the shared preferences opened above, so it gets the
        // values the Flutter side last stored.
        appWidgetManager.updateAppWidget(it, renderer.render(sharedPrefs))
      }
    } catch (e: Throwable) {
      LogExecutor.execute(ErrorLogTask(BaseWidgetProvider::class.java, "Error onUpdate", e, null))
    }
  }

  final override fun onDeleted(context: Context, ids: IntArray) {
    super.onDeleted(context, ids)

    // WidgetIds.join flattens the array into one string, so the whole batch of deleted ids goes
    // out in a single broadcast.
    val idsString = WidgetIds.join(ids)

    backgroundBroadcast(
        context, WidgetAction.DELETE.toUri(WidgetParam.IDS.withValue(idsString))
    ).send()
  }

  final override fun onRestored(context: Context, oldIds: IntArray, newIds: IntArray) {
    super.onRestored(context, oldIds, newIds)

    val old = WidgetIds.join(oldIds)
    val new = WidgetIds.join(newIds)

    // Old and new ids travel as two parameters in one query, joined with "&", so the receiver can
    // pair them up.
    backgroundBroadcast(
        context, WidgetAction.RESTORED.toUri(
        "${WidgetParam.OLDS.withValue(old)}&${WidgetParam.NEWS.withValue(new)}"
    )
    ).send()
  }

  final override fun onAppWidgetOptionsChanged(
      context: Context, appWidgetManager: AppWidgetManager, id: Int, newOptions: Bundle
  ) {

    // A size key missing from newOptions reads as 0 through getInt, so these copies can write
    // zeros into the manager's options bundle.
    val trueOptions = appWidgetManager.getAppWidgetOptions(id)

    trueOptions.putInt(
        AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH,
        newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
    )

    trueOptions.putInt(
        AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH,
        newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
    )

    trueOptions.putInt(
        AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT,
        newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
    )

    trueOptions.putInt(
        AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT,
        newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
    )

    // If the renderer cannot report a size, the method returns here and no CHANGED broadcast is
    // sent.
    val widgetSize = WidgetRendererFactory.createForId(context, id).widgetSize ?: return
    val data = "${WidgetParam.ID.withValue(id.toString())}&${WidgetParam.WIDTH.withValue(
        widgetSize.width.toString()
    )}&${WidgetParam.HEIGHT.withValue(widgetSize.height.toString())}"

    backgroundBroadcast(
        context, WidgetAction.CHANGED.toUri(data)
    ).send()
  }

  /** Broadcast that hands the given uri to the home_widget background receiver */
  private fun backgroundBroadcast(context: Context, uri: Uri): PendingIntent {
    val intent = Intent(context, HomeWidgetBackgroundReceiver::class.java)
    intent.data = uri
    intent.action = "es.antonborri.home_widget.action.BACKGROUND"
    // Request code 0 is shared by all three actions. Intent matching includes the data uri, so
    // FLAG_UPDATE_CURRENT only reuses a PendingIntent whose uri is identical. FLAG_IMMUTABLE
    // satisfies the mutability flag that newer Android versions require.
    return PendingIntent.getBroadcast(
        context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
  }
}
