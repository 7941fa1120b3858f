/*
 * Holds an Android Context in a final field; both constructors set only that field.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;

import com.google.android.gms.measurement.internal.c0;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public ContextHolder(Context context, c0 options) {
        this.context = context;
    }
}
