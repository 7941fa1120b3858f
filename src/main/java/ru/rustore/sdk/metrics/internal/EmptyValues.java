/*
 * Stateless singleton variant with no fields, reached through the shared INSTANCE.
 */
package ru.rustore.sdk.metrics.internal;

import com.google.android.gms.internal.measurement.k5;

public final class EmptyValues extends k5 {

    public static final EmptyValues INSTANCE = new EmptyValues();
}
