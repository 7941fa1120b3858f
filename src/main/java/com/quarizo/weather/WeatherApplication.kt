/*
 * Sets up the app at process start. It installs the crash handler and points the shared repository
 * at its storage, preferences and time zone source. It also copies old preferences into the
 * settings file once. The companion holds the logging helpers the rest of the app calls: they
 * always write to logcat, and to a file only after onCreate has set logFile and while the
 * repository reports logging on.
 */
package com.quarizo.weather

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import com.quarizo.weather.repository.CachedZoneProvider
import com.quarizo.weather.repository.ServiceProvider
import com.quarizo.weather.repository.WeatherRepository
import java.io.File
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class WeatherApplication : Application() {

    override fun onCreate() {
        // Installed before anything else so that errors in the rest of startup are logged; the
        // current default handler is kept and chained to.
        Thread.setDefaultUncaughtExceptionHandler(
                UncaughtErrorHandler(
                    Thread.getDefaultUncaughtExceptionHandler()
                )
        )

        super.onCreate()
        // Until this runs, log writes only to logcat.
        logFile = File(filesDir, "logs.txt")

        WeatherRepository.INSTANCE.cacheDir = applicationContext.filesDir
        try {
            // Copies the old preferences XML to the settings file's name only when the old one
            // exists and the new one does not, so it never overwrites; any file error is swallowed
            // and startup goes on.
            val sharedDir = File("${applicationContext.filesDir.parentFile}/shared_prefs")
            if (sharedDir.exists()) {
                val oldFile = File("$sharedDir/com.quarizo.weather_preferences.xml")
                val newFile = File("$sharedDir/FlutterSharedPreferences.xml")
                if (oldFile.exists() && !newFile.exists()) {
                    oldFile.copyTo(newFile)
                }
            }
        } catch (_: Throwable) {}
        WeatherRepository.INSTANCE.prefs = applicationContext.getSharedPreferences("${packageName}_preferences", MODE_PRIVATE)
        // The tag is built from the device's ANDROID_ID.
        WeatherRepository.INSTANCE.tag = "min_draw_time_" + Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)

        // Set after prefs is assigned, since the zone provider is given those preferences.
        DateTimeZone.setProvider(CachedZoneProvider(applicationContext, WeatherRepository.INSTANCE.prefs))

        // Flutter settings file
        WeatherRepository.INSTANCE.settings = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE)
        val settings = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE)
        // The "migrated" flag makes this copy run once; keys already in the settings file are
        // overwritten by the old values.
        if (!settings.getBoolean("migrated", false)) {
            val editor = settings.edit()
            WeatherRepository.INSTANCE.prefs.all.forEach {
                try {
                    // Values of any other type are skipped, and a failing entry is dropped without
                    // stopping the rest.
                    when (it.value) {
                        is Int -> editor.putInt(it.key, it.value as Int)
                        is Long -> editor.putLong(it.key, it.value as Long)
                        is Float -> editor.putFloat(it.key, it.value as Float)
                        is String -> editor.putString(it.key, it.value as String)
                        is Boolean -> editor.putBoolean(it.key, it.value as Boolean)
                        is Set<*> -> editor.putStringSet(it.key, (it.value as Set<*>).map { e -> e.toString() }.toSet())
                    }
                } catch (_: Throwable) {}
            }
            editor.putBoolean("migrated", true).apply()
            val manager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Cancels any notification with id 1, only on the run that migrates.
            manager.cancel(1)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmField
        val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        /** The log that the settings screen turns on and shares; null until the app starts. */
        @JvmField
        var logFile: File? = null

        @JvmStatic
        fun format(time: Long): String = DateTime(time).toString("yyyy-MM-dd HH:mm:ss.SSS")

        @JvmStatic
        fun log(clazz: Class<*>, message: String) = log(clazz, message, null)

        /** Logs to logcat and, while logging is on, appends the line to the log file. */
        @JvmStatic
        fun log(clazz: Class<*>, message: String, e: Throwable?) {
            Log.d(clazz.simpleName, message, e)
            val file = logFile ?: return
            // Nothing is written when the repository is missing or logging is off.
            if (ServiceProvider.getRepository()?.isLogEnabled != true) return
            try {
                // Locking the companion keeps lines from different threads from interleaving;
                // write errors are ignored.
                synchronized(this) {
                    file.appendText("${format(System.currentTimeMillis())} ${clazz.simpleName}: $message\n" +
                            (e?.let { Log.getStackTraceString(it) + "\n" } ?: ""))
                }
            } catch (_: Throwable) {}
        }

        @JvmStatic
        fun logEvent(event: String) = logEvent(event, null)

        @JvmStatic
        fun logEvent(event: String, params: Bundle?) =
            log(WeatherApplication::class.java, "event $event ${params ?: ""}")

        @JvmStatic
        fun setCurrentScreen(activity: Activity?, screen: String, screenClass: String) =
            log(WeatherApplication::class.java, "screen $screen ($screenClass)")
    }
}

/** Reports an error: it goes to the log, with its stack trace. */
fun sendException(clazz: Class<*>, message: String, e: Throwable) = WeatherApplication.log(clazz, message, e)
