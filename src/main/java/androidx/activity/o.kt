/*
 * Wraps a position, two untyped references and a selector into a Runnable so unrelated callbacks
 * can be queued and run later; run() casts target and argument to what the type value expects and
 * hands position to the selected code. Instances share no state. A caller that stores the wrong
 * kinds of object for its type makes run() fail with ClassCastException, and the secondary
 * constructor fixes type at 5 for the ok0 case.
 */
package androidx.activity

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArraySet
import yads.mf1
import yads.ok0
import yads.pf1
import yads.pk0

/** Runs one of several deferred callbacks, selected by [type]. */
class o(
    @JvmField val position: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // Type 0 looks up the key for position in registry.a; with no key the result is
                // dropped without notice.
                val registry: androidx.activity.result.i = target as p
                val result = (argument as androidx.activity.result.contract.a<*>).a
                val key = registry.a.get(position) as String?
                if (key != null) {
                    val entry = registry.e.get(key) as androidx.activity.result.e<Any?>?
                    if (entry == null || entry.a == null) {
                        // No active callback: keep the result until one is registered
                        registry.g_2.remove(key)
                        registry.f_2.put(key, result)
                    } else {
                        val callback: androidx.activity.result.b<Any?> = entry.a
                        // Removing the key from d gates delivery, so a second run for the same key
                        // skips the callback unless d gains it again.
                        if (registry.d.remove(key)) {
                            callback.g(result)
                        }
                    }
                }
            }
            1 -> {
                val registry: androidx.activity.result.i = target as p
                val exception = argument as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                // Type 1 reports the failed send as an Intent carrying the exception, passed to
                // registry.a with 0 and the position.
                registry.a(position, 0, intent)
            }
            2 -> {
                val callback = target as androidx.browser.customtabs.s
                callback.onGreatestScrollPercentageIncreased(position, argument as Bundle?)
            }
            3 -> {
                val listeners = target as CopyOnWriteArraySet<androidx.media3.common.util.j<Any?>>
                val event = argument as androidx.media3.common.util.h<Any?>
                for (listener in listeners) {
                    if (!listener.d) {
                        // A position of -1 skips listener.b.a; listeners with d set are passed
                        // over entirely.
                        if (position != -1) {
                            listener.b.a(position)
                        }
                        listener.c = true
                        event.invoke(listener.a)
                    }
                }
            }
            4 -> {
                val installer = target as androidx.profileinstaller.a
                installer.b.i(position, argument)
            }
            5 -> (target as ok0).a(argument as pk0, position)
            else -> pf1.a(target as CopyOnWriteArraySet<*>, position, argument as mf1)
        }
    }

    constructor(target: ok0, argument: pk0, position: Int) : this(position, target, argument, 5)
}
