/*
 * Adapts a ScheduledFuture to Disposable, so that disposing cancels the scheduled task.
 */
package ru.rustore.sdk.metrics.internal;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.rustore.sdk.reactive.core.Disposable;

public final class CancellableFuture implements Disposable {

    public final ScheduledFuture future;

    public final AtomicBoolean disposed = new AtomicBoolean();

    public CancellableFuture(ScheduledFuture future) {
        this.future = future;
    }

    @Override
    public void dispose() {
        // compareAndSet lets cancel run at most once, even under repeated or concurrent dispose
        // calls; passing false lets an already running task finish.
        if (this.disposed.compareAndSet(false, true)) {
            this.future.cancel(false);
        }
    }
}
