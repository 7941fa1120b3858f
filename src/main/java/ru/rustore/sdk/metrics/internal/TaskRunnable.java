/*
 * Runs a stored action either on the calling thread or by passing it to a shared thread pool,
 * depending on the mode given at construction.
 */
package ru.rustore.sdk.metrics.internal;

import java.util.concurrent.ThreadPoolExecutor;

import ru.rustore.sdk.reactive.core.ExecutorProvider;

public final class TaskRunnable implements Runnable {

    public final int mode;

    public final androidx.datastore.migrations.a action;

    public TaskRunnable(androidx.datastore.migrations.a action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public void run() {
        // Mode 1 rewraps the action with mode 2, so the pool thread runs it directly instead of
        // dispatching it again. Mode 0, mode 2 and any other value invoke the action immediately.
        switch (this.mode) {
            case 0:
                this.action.invoke();
                return;
            case 1:
                // Hands the action over to the shared executor
                ((ThreadPoolExecutor) ExecutorProvider.executor.getValue()).execute(new TaskRunnable(this.action, 2));
                return;
            case 2:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
