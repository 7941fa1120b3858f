package com.quarizo.weather.logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's fire-and-forget runner (for its log tasks): one background thread, in order. */
public final class LogExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "log");
        thread.setDaemon(true);
        return thread;
    });

    private LogExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
