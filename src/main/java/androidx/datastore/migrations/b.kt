/*
 * Deletes the named SharedPreferences and returns the platform's success flag.
 */
package androidx.datastore.migrations

import android.content.Context

internal object b {
    @JvmStatic
    fun a(context: Context, name: String): Boolean =
        context.deleteSharedPreferences(name)
}
