/*
 * Reports any uncaught error to the app log and waits for that write to finish, since runBlocking
 * returns only once its IO child is done. It then hands the error to the handler that was
 * installed before it, or ends the process itself.
 */
package com.quarizo.weather

import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class UncaughtErrorHandler(
    val previousHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread?, e: Throwable) {
        val message = "Uncaught error: ${e.message}"
        // Wait until the error has been reported before the process goes down
        runBlocking {
            launch(Dispatchers.IO) {
                sendException(
                    clazz = WeatherApplication::class.java,
                    message = message,
                    e = e
                )
            }
        }
        val handler = previousHandler
        if (handler == null) {
            // With no earlier handler, the exit status is DEFAULT_FLAG + 2, that is 2.
            exitProcess(WeatherApplication.DEFAULT_FLAG + 2)
        } else {
            handler.uncaughtException(thread, e)
        }
    }
}
