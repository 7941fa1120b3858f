/*
 * Serves the Flutter "widget-channel" method channel for widget work that runs outside the engine.
 * It renders a widget preview offscreen into PNG bytes, finishes the configuration activity with
 * the widget id, opens the live wallpaper chooser for SkyWallpaperService, and reports a widget's
 * size. The application context and channel are set in onAttachedToEngine, which must run before
 * any call arrives. The activity field follows the ActivityAware callbacks and is null whenever no
 * activity is attached.
 */
package com.quarizo.weather.widget

import android.app.Activity
import android.app.WallpaperManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.format.DateFormat
import android.widget.AnalogClock
import android.widget.FrameLayout
import android.widget.TextClock

import com.quarizo.weather.R
import com.quarizo.weather.logger.ErrorLogTask
import com.quarizo.weather.logger.LogExecutor
import com.quarizo.weather.nw.wallpaper.SkyWallpaperService

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.io.ByteArrayOutputStream

/** Communication plugin between widget outside of the flutter engine */
class WidgetChannelPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    context = flutterPluginBinding.applicationContext
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "widget-channel")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {

    when (call.method) {
      "image" -> {

        // A missing "info" argument ends the call with an error instead of throwing.
        val widgetInfo = call.argument<String>("info")
            ?: return result.error("error", "No widget info", "")

        val widget = WidgetRendererFactory.createForInfo(context, WidgetInfoParser.parse(widgetInfo))
        val widgetSize = widget.widgetSize ?: return result.error("error", "Unable get widget size", "")

        val container = FrameLayout(context)
        // The layout params use the widget's own width and height, so the container and the bitmap
        // below share the same dimensions.
        val lp = FrameLayout.LayoutParams(widgetSize.width, widgetSize.height)

        // The preview is inflated against the container as its parent, then given the same fixed
        // layout params.
        val view = widget.buildPreview(
            call.argument<String>("data"), call.argument<String>("image")
        ).apply(container.context, container).also { it.layoutParams = lp }

        // Offscreen clocks do not tick, so set their current time before drawing
        val clockContext = view.context
        intArrayOf(R.id.time, R.id.date, R.id.am_pm, R.id.hours, R.id.minutes).forEach { id ->
          try {
            // When a layout lacks one of these ids, findViewById yields null and the property read
            // throws. The empty catch then skips that id silently.
            val clock = view.findViewById<TextClock>(id)
            val clockFormat = ClockFormat(clockContext, clock.format12Hour, clock.format24Hour)
            val calendar = clockFormat.calendar
            calendar.timeInMillis = System.currentTimeMillis()
            clock.text = DateFormat.format(clockFormat.format, calendar)
          } catch (e: Throwable) {
          }
          // This block runs on each of the five passes of the loop, so the analog clock is
          // refreshed up to five times. Reflection failures are ignored, just like a missing clock
          // view.
          try {
            val clock = view.findViewById<AnalogClock>(R.id.clock)
            val onTimeChanged = clock.javaClass.getDeclaredMethod("onTimeChanged")
            onTimeChanged.isAccessible = true
            onTimeChanged.invoke(clock)
          } catch (e: Throwable) {
          }
        }
        // The view must be measured and laid out before drawing, or draw would paint nothing at
        // zero size.
        container.addView(view)
        container.layoutParams = lp
        container.measure(widgetSize.width, widgetSize.height)
        container.layout(0, 0, container.measuredWidth, container.measuredHeight)

        val widgetIdInfo = "Call image. Widget: $widget. " +
            "Size: $widgetSize. Layout: (${container.measuredWidth}, ${container.measuredHeight})"
        LogExecutor.execute(ErrorLogTask(WidgetChannelPlugin::class.java, widgetIdInfo, null, null))

        // PNG is lossless, so the quality value 100 has no effect on the output. The stream is
        // closed by use once the bytes have been handed to result.
        ByteArrayOutputStream().use { stream ->
          Bitmap.createBitmap(widgetSize.width, widgetSize.height, Bitmap.Config.ARGB_8888).also {
            container.draw(Canvas(it))
          }.compress(Bitmap.CompressFormat.PNG, 100, stream)
          result.success(stream.toByteArray())
        }
      }
      "finish" -> {

        // getInt returns 0 when the extras lack the key. So setResult is null only when there is
        // no activity, intent or extras.
        val setResult = activity?.intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)

        val setResultText = "activity: ${activity != null}, setResult: $setResult"
        LogExecutor.execute(ErrorLogTask(WidgetChannelPlugin::class.java, "Call finish, $setResultText", null, null))

        activity?.let {
          it.setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, setResult))
          it.finish()
        }

        // Reports true only when an activity was present and an id was read from it.
        result.success(activity != null && setResult != null)
      }
      "openWallpaperChooser" -> {

        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
          putExtra(
              WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
              ComponentName(context, SkyWallpaperService::class.java)
          )

          // NEW_TASK is required because the chooser is started from the application context, not
          // from an activity.
          flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        context.startActivity(intent, null)
        result.success(null)
      }
      "size" -> {

        val widgetId = call.argument<String>("widgetId")
            ?: return result.error("error", "No widget id", "")

        // toInt throws NumberFormatException on a non-numeric "widgetId", and that exception is
        // not caught here.
        val size = WidgetSizeProbe(context, 0).getSize(widgetId.toInt())
            ?: return result.error("error", "Unable get widget size", "")

        // The size is returned as a string such as "320:180", width then height.
        return result.success("${size.width}:${size.height}")
      }
      else -> result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activity = binding.activity
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    activity = binding.activity
  }

  override fun onDetachedFromActivityForConfigChanges() {
    activity = null
  }

  override fun onDetachedFromActivity() {
    activity = null
  }

  /**
   * context and channel are lateinit, so any call before onAttachedToEngine throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var context: Context
  private lateinit var channel: MethodChannel
  /**
   * This field stays null between the detach and reattach calls, so a "finish" call made then
   * returns false without finishing anything.
   */
  private var activity: Activity? = null
}
