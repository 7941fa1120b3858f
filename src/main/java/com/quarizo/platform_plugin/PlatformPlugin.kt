/*
 * Flutter plugin that answers "getPlatformInfo" on the "platform_plugin" channel with a map of
 * display, time-format, theme and locale settings. onAttachedToEngine must run first because it
 * stores the context and registers this object as handler, and onMethodCall relies on both. Any
 * other method name gets notImplemented, and detaching unregisters the handler.
 */
package com.quarizo.platform_plugin

import android.content.Context
import android.content.res.Configuration
import android.text.format.DateFormat
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Calendar

class PlatformPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private lateinit var context: Context
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, "platform_plugin")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getPlatformInfo") {
            val m = HashMap<String, Any>()

            m["density"] = context.resources.displayMetrics.density
            m["scale"] = context.resources.configuration.fontScale

            val sdk = android.os.Build.VERSION.SDK_INT
            // The FORMAT-category locale is used, which can differ from the display locale.
            val locale = java.util.Locale.getDefault(java.util.Locale.Category.FORMAT)

            m["locale"] = locale.toString()

            m["is24Hour"] = DateFormat.is24HourFormat(context)
            m["isDark"] = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

            // A "fw" Unicode extension in the locale wins. Otherwise Calendar's 1..7 (Sunday = 1)
            // maps to a code, for example 2 gives "mon", and any other value gives "".
            val fws: String = locale.getUnicodeLocaleType("fw") ?:
                Calendar.getInstance(locale).firstDayOfWeek.let {
                    if (it in 1..7) arrayOf("sun", "mon", "tue", "wed", "thu", "fri", "sat")[it-1] else ""
                }

            m["firstDayOfWeek"] = fws

            // A "mu" extension wins. Otherwise API 33 and above defer to TemperatureUnitCompat.
            val temp = locale.getUnicodeLocaleType("mu") ?:
                if (sdk >= 33) {
                    TemperatureUnitCompat.fromLocale(locale)
                } else {
                    // binarySearch needs CountryCodes.codes sorted ascending. A hit gives
                    // "fahrenhe" and a miss gives "celsius".
                    if (CountryCodes.codes.binarySearch(locale.country) >= 0) "fahrenhe" else "celsius"
                }

            m["temperatureUnit"] = temp

            result.success(m)
        } else {
            result.notImplemented()
        }
    }


}
