/*
 * Runs one live-wallpaper engine. On create it restores saved wallpaper settings from preferences,
 * hands the city to the renderer, starts a once-a-minute refresh timer and registers a receiver
 * for speed commands. Each refresh computes the current time from the device clock plus a stored
 * server offset, loads the cached weather model for the city, and pushes the time and the weather
 * into the renderer with change flags. Hiding or destroying the engine stops the controller,
 * unregisters its sensor listener and cancels the timer, while surface callbacks are forwarded to
 * the controller. Engines that are not previews broadcast create and destroy events to the home
 * widget background receiver.
 */
package com.quarizo.weather.nw.wallpaper

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

import android.os.Build

import com.quarizo.weather.logger.ErrorLogTask
import com.quarizo.weather.logger.LogExecutor
import com.quarizo.weather.model.Condition
import com.quarizo.weather.model.Weather
import com.quarizo.weather.model.WeatherModel
import com.quarizo.weather.widget.WidgetAction
import com.quarizo.weather.repository.WeatherRepository
import com.quarizo.weather.sky.SkyWallpaperController

import es.antonborri.home_widget.HomeWidgetBackgroundReceiver

import java.io.File
import java.util.Timer
import java.util.TimerTask

import kotlinx.serialization.builtins.nullable

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.base.BaseDateTime

class WeatherWallpaperEngine(val service: SkyWallpaperService) : SkyWallpaperService.BaseEngine(service) {

    /**
     * Shared singleton that supplies the preferences, the JSON instance and the cache directory
     * used below.
     */
    private val repository = WeatherRepository.INSTANCE

    /**
     * Assigned in onCreate and unregistered in onDestroy, so onDestroy depends on onCreate having
     * run first.
     */
    private lateinit var receiver: BroadcastReceiver

    private val controller = SkyWallpaperController(service, false)

    /**
     * Null when nothing was saved or decoding failed; then the zone falls back to UTC and no model
     * is loaded.
     */
    private var wallpaperInfo: WallpaperInfo? = null
    /**
     * A null value means no refresh is scheduled.
     */
    private var timer: Timer? = null

    /**
     * Every message, including routine ones, goes through ErrorLogTask, with a "preview " marker
     * for preview engines.
     */
    private fun log(message: String, t: Exception? = null) {
        LogExecutor.execute(
            ErrorLogTask(
                WeatherWallpaperEngine::class.java,
                "Wallpaper ${if (isPreview) "preview " else ""}$message",
                t,
                null,
            )
        )
    }

    /**
     * Runs on the Timer's own thread, so updateWeather runs off the main thread.
     */
    private inner class RefreshTask : TimerTask() {
        override fun run() {
            updateWeather()
        }
    }

    private fun startUpdates() {
        controller.start()
        // A timer is created only when none exists, so repeated visibility changes never stack
        // timers. The first run is immediate (delay 0), and later runs follow every 60000 ms,
        // which is one minute.
        timer = timer ?: Timer().apply {
            scheduleAtFixedRate(RefreshTask(), 0, 60000)
        }
    }

    fun updateWeather() {
        val wallpaperController = controller
        val currentRepository = repository
        // Falls back to UTC when there is no saved info or no city.
        val zone = DateTimeZone.forID(wallpaperInfo?.city?.timezone ?: "UTC")
        // local clock corrected by the stored server time offset
        val currentTime: BaseDateTime = DateTime(
            System.currentTimeMillis() +
                (currentRepository.prefs?.getLong("server_time_delta", 0L) ?: 0L),
            zone,
        )
        log("update time: $currentTime, ${zone.id}")
        // Epoch milliseconds do not depend on the zone, so the zone only affects how the time is
        // printed. For example, an offset of 1500 moves the renderer's time 1.5 s ahead of the
        // device clock.
        val millis = currentTime.millis
        // If there is no renderer, the update is skipped. The flag tells the renderer to pick up
        // the new value.
        wallpaperController.renderer?.apply {
            timeMillis = millis
            timeChanged = true
        }
        // Reads the cache file "m_" plus the city id, so city id 42 reads m_42. Any failure, such
        // as a missing file or a bad parse, gives a null model.
        val model = wallpaperInfo?.city?.let {
            try {
                WeatherModel(File(currentRepository.cacheDir, "m_" + it.id).readBytes())
            } catch (e: Exception) {
                null
            }?.also { m ->
                log("model loaded (${it.id}): ${m.validUntil}")
            }
        }
        // All readings use the same millis, so they describe one instant. The event's ordinal
        // indexes Condition.VALUES, so both enums must keep matching order.
        val weather = model?.run {
            // The model's wind: speed and the direction it comes from, in [0, 360) from north.
            val wind = getWindSpeedAndDirection(millis)
            // Any event other than NO raises the cover to at least 30; for example 12 with an
            // event becomes 30, and 12 with NO stays 12.
            Weather(getCloudiness(millis), wind.first, wind.second, Condition.VALUES[getEvent(millis).ordinal])
        }
        // A null weather is pushed as well, so a missing model clears the renderer's weather.
        wallpaperController.renderer?.apply {
            this.weather = weather
            weatherChanged = true
        }
        log("update weather ($millis): $weather")
    }

    override fun onCreate(surfaceHolder: SurfaceHolder?) {
        super.onCreate(surfaceHolder)

        log("onCreate")

        service.engines.add(this)

        // A missing key, null preferences or bad JSON all give null.
        val info = try {
            repository.prefs?.getString("wallpaper_info", null)?.let {
                repository.json.decodeFromString(WallpaperInfo.serializer().nullable, it)
            }
        } catch (e: Exception) {
            null
        }
        if (info != null) {
            controller.renderer?.let {
                val handler = it.handler
                // Hands the city over through the renderer's Handler, so it is applied on that
                // handler's thread.
                handler.sendMessage(handler.obtainMessage(7, info.city))
            }
            // Unlike the city, the protection flag is set directly on the renderer.
            controller.renderer!!.protection = info.protection
        }
        // Set before startUpdates, so the immediate first refresh already sees the city.
        wallpaperInfo = info

        startUpdates()

        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.getStringExtra("command")) {
                    "increase_speed" -> controller.increaseSpeed()
                    "decrease_speed" -> controller.decreaseSpeed()
                }
            }
        }
        // From API 33 the flag must be given, and this flag keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= 33)
            service.registerReceiver(receiver, IntentFilter("wallpaper"), Context.RECEIVER_NOT_EXPORTED)
        else
            service.registerReceiver(receiver, IntentFilter("wallpaper"))

        // Preview engines do not report to the widget. FLAG_IMMUTABLE satisfies the mutability
        // flag that newer Android versions require.
        if (!isPreview) {
            val uri = WidgetAction.WALLPAPER.toUri("create")
            val intent = Intent(service, HomeWidgetBackgroundReceiver::class.java)
            intent.data = uri
            intent.action = "es.antonborri.home_widget.action.BACKGROUND"
            val broadcast = PendingIntent.getBroadcast(
                service,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            broadcast.send()
        }
    }

    /**
     * Stops the same things as hiding does, then sends a shutdown message to the renderer,
     * deregisters the engine and its receiver, and reports the destroy to the widget.
     */
    override fun onDestroy() {
        super.onDestroy()
        log("onDestroy")
        val wallpaperController = controller
        wallpaperController.running.set(false)
        wallpaperController.sensorSmoother.reset()
        wallpaperController.sensorManager.unregisterListener(wallpaperController, wallpaperController.sensor)

        // Cancelling stops further refreshes, but a run already in progress may still finish.
        timer?.cancel()
        timer = null

        val handler = wallpaperController.renderer!!.handler
        handler.sendMessage(handler.obtainMessage(9))

        service.engines.remove(this)

        service.unregisterReceiver(receiver)

        if (!isPreview) {
            val uri = WidgetAction.WALLPAPER.toUri("destroy")
            val intent = Intent(service, HomeWidgetBackgroundReceiver::class.java)
            intent.data = uri
            intent.action = "es.antonborri.home_widget.action.BACKGROUND"
            val broadcast = PendingIntent.getBroadcast(
                service,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            broadcast.send()
        }
    }

    override fun onSurfaceChanged(
        surfaceHolder: SurfaceHolder?,
        format: Int,
        width: Int,
        height: Int
    ) {
        super.onSurfaceChanged(surfaceHolder, format, width, height)
        log("onSurfaceChanged: ${width}x$height")
        // The controller receives only non-null holders.
        if (surfaceHolder != null)
            controller.surfaceChanged(surfaceHolder, format, width, height)
    }

    override fun onSurfaceCreated(surfaceHolder: SurfaceHolder?) {
        super.onSurfaceCreated(surfaceHolder)
        log("onSurfaceCreated")
        if (surfaceHolder != null)
            controller.surfaceCreated(surfaceHolder)
    }

    override fun onSurfaceDestroyed(surfaceHolder: SurfaceHolder?) {
        super.onSurfaceDestroyed(surfaceHolder)
        log("onSurfaceDestroyed")
        // Returns early when the holder is null.
        controller.surfaceDestroyed(surfaceHolder ?: return)
    }

    override fun onSurfaceRedrawNeeded(surfaceHolder: SurfaceHolder) {
        super.onSurfaceRedrawNeeded(surfaceHolder)
        log("onSurfaceRedrawNeeded")
        val wallpaperController = controller
        wallpaperController.sensorSmoother.reset()
        // Waits for any render in progress, flags a redraw under redrawLock, posts message 5 and
        // then blocks until a render finishes. This way the surface has been drawn when this
        // callback returns.
        val renderer = wallpaperController.renderer!!
        renderer.waitForRender()
        synchronized(renderer.redrawLock) {
            renderer.redrawRequested = true
        }
        val handler = wallpaperController.renderer!!.handler
        handler.sendMessage(handler.obtainMessage(5))
        wallpaperController.renderer!!.waitForRender()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        log("visibility changed: $visible")
        // Becoming visible restarts the controller and the timer. Hiding stops them, but the
        // receiver and the engine's registration stay in place.
        if (visible)
            startUpdates()
        else {
            val wallpaperController = controller
            wallpaperController.running.set(false)
            wallpaperController.sensorSmoother.reset()
            wallpaperController.sensorManager.unregisterListener(wallpaperController, wallpaperController.sensor)
            timer?.cancel()
            timer = null
        }
    }
}
