/*
 * getMode returns each choice's integer mode; DEFAULT is LIGHT below API 29 and SYSTEM on 29 and
 * later.
 */
package com.quarizo.weather.repository;

import android.os.Build;

// Modes use the AppCompatDelegate night mode values
public enum Theme {

    SYSTEM(-1),
    AUTO(0),
    LIGHT(1),
    DARK(2);

    public static final Theme DEFAULT = Build.VERSION.SDK_INT < 29 ? LIGHT : SYSTEM;

    private final int mode;

    Theme(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
