/*
 * Reads the app version string from its holder and returns null when none is present.
 */
package ru.rustore.sdk.pay.internal.appversion.data;

import androidx.dynamicanimation.animation.b;

import kotlin.l;

public final class AppVersionSource {

    public final b holder;

    public AppVersionSource(b holder) {
        this.holder = holder;
    }

    public final String getVersion() {
        // The cast throws ClassCastException if the stored value is not a String.
        String value = (String) ((l) this.holder.b).getValue();
        if (value != null) {
            return value;
        }
        return null;
    }
}
