package app.callbacks;

import app.concurrent.SerialExecutor;

/**
 * Guava's SequentialExecutor queue worker that R8 merged into TaskRunnable (kind 5 and its
 * drainQueue: run the queued tasks one at a time, marking the executor running and idle), split
 * out as it stood there. No project file builds TaskRunnable with kind 5; the library runs its
 * own.
 */
public final class SequentialExecutorWorker implements Runnable {
    public final int kind;
    public final Object target;

    public SequentialExecutorWorker(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public void drainQueue() {
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                Runnable runnable;
                // Each pass locks the queue only to claim the drain and poll one task, so other
                // threads can enqueue while a task runs.
                synchronized (((SerialExecutor) this.target).queue) {
                    if (!started) {
                        SerialExecutor serialExecutor = (SerialExecutor) this.target;
                        // state 4: the queue is already being drained
                        if (serialExecutor.state == 4) {
                            return;
                        }
                        // The count goes up once per drain, not once per task.
                        serialExecutor.runCount++;
                        serialExecutor.state = 4;
                        started = true;
                    }
                    runnable = (Runnable) ((SerialExecutor) this.target).queue.poll();
                    // An empty queue ends the drain and marks the executor idle under the same
                    // lock, so a later enqueue sees state 1 and starts a new drain.
                    if (runnable == null) {
                        // state 1: idle
                        ((SerialExecutor) this.target).state = 1;
                        return;
                    }
                }
                // The interrupt flag is cleared before each task so one task's interrupt cannot
                // leak into the next; it is restored once at the end.
                interrupted |= Thread.interrupted();
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    runnable.toString();
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 5:
                try {
                    drainQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SerialExecutor) this.target).queue) {
                        ((SerialExecutor) this.target).state = 1;
                    }
                    throw e;
                }
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
