package kotlinx.coroutines;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's fire-and-forget runner (for its log tasks): one background thread, in order. */
public final class a0 {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "log");
        thread.setDaemon(true);
        return thread;
    });

    private a0() {
    }

    public static void u(Runnable task) {
        EXECUTOR.execute(task);
    }
}
