package com.quarizo.weather;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.r0;
import androidx.core.splashscreen.b;

import io.flutter.embedding.android.c;

public class MainActivity extends c {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // On Android 12 (API S) and later the instance is a b; older releases get an r0 built from
        // 4 and this.
        final r0 splashScreen = (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? new b(this)
                        : new r0(4, this)
        );

        splashScreen.x();

        super.onCreate(savedInstanceState);
    }
}
