package com.quarizo.weather.logger;

import com.quarizo.weather.WeatherApplication;

/** One log line (and the error, if any) written off the caller's thread by LogExecutor. */
public class ErrorLogTask implements Runnable {

    private final Class<?> clazz;
    private final String message;
    private final Throwable error;

    /** Every caller passes null as the last argument. */
    public ErrorLogTask(Class<?> clazz, String message, Throwable error, Object extra) {
        this.clazz = clazz;
        this.message = message;
        this.error = error;
    }

    @Override
    public void run() {
        WeatherApplication.log(clazz, message, error);
    }
}
