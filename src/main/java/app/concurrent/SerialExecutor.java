package app.concurrent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.dispatch4.CallbackDispatcher;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Executor whose {@link #submit} chains each runnable behind the previously submitted one.
 * {@link #execute} hands the runnable straight to the wrapped executor.
 */
public final class SerialExecutor implements Executor {
    public final Object lock = new Object();

    public final ExecutorService executor;

    /**
     * Starts as an already-completed task, so the first submit has nothing to wait for.
     */
    public Task tail = Tasks.forResult(null);

    public SerialExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Chains the runnable behind the last submitted task.
     *
     * @return the task for the given runnable, which becomes the new tail
     */
    public final Task submit(Runnable runnable) {
        // Reading and replacing tail must happen as one step. Otherwise two submits could chain
        // onto the same tail and run side by side.
        synchronized (lock) {
            Executor executor = this.executor;
            // Each runnable is chained behind the previous tail and becomes the new tail itself.
            tail = tail.continueWith(executor, new CallbackDispatcher(
                    runnable,
                    12
            ));
            return tail;
        }
    }

    @Override
    public final void execute(Runnable command) {
        // This bypasses the chain, so it has no ordering relative to submitted tasks.
        this.executor.execute(command);
    }
}
