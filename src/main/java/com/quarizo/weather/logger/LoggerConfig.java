/*
 * Process-wide static holder for a c0 instance created with 12 and for the log File, which is null
 * until assigned.
 */
package com.quarizo.weather.logger;

import com.google.android.gms.measurement.internal.c0;

import java.io.File;

public abstract class LoggerConfig {
    public final static c0 bufferPool = new c0(12);

    public static File logFile;
}
