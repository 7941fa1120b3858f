/*
 * Starts the Cybertonica SDK at most once per manager and hands out its session id.
 * obtainSessionId starts the SDK lazily under a lock on this manager, then always reads the
 * session id from the SDK singleton. The started flag becomes true only after a start that did not
 * throw.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import android.app.Application
import android.content.Context
import ru.rustore.sdk.pay.internal.network.PaymentInfoServiceBinder
import ru.cydatia.sdk.Cybertonica
import java.util.concurrent.atomic.AtomicBoolean

internal class CybertonicaManager(
    paymentInfoServiceBinder: PaymentInfoServiceBinder,
    val context: Context
) {
    val started = AtomicBoolean(false)

    fun obtainSessionId(packageId: String): String {
        // The check of started and the start run under one lock, so two threads cannot both start
        // the SDK.
        synchronized(this) {
            if (!started.get()) {
                startSession(packageId)
            }
            return Cybertonica.getInstance().getSessionId()
        }
    }

    fun startSession(packageId: String) {
        val result = runCatching {
            val instance = Cybertonica.getInstance()
            instance.setEventId(packageId, "")
            // This cast throws if the context is not an Application; runCatching catches it, so
            // started stays false.
            instance.setApplicationContext(context as Application)
            val host = "https://kbr.payments.example"
            instance.start("CLIENT_ID_PLACEHOLDER", host)
            android.util.Log.w("CybertonicaManager", "CB host: $host")
            instance
        }
        result.exceptionOrNull()?.let { e ->
            android.util.Log.e("CybertonicaManager", "CB start error ${e::class}: ${e.message}")
        }
        // A failed start leaves started false, so the next obtainSessionId call tries to start
        // again.
        if (result.isSuccess) {
            started.set(true)
        }
    }
}
