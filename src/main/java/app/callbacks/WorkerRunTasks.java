package app.callbacks;

import androidx.work.Worker;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import app.call.status.RetryStep;
import app.call.status.TagFormatter;
import app.work.WorkTask;

/**
 * WorkManager's worker runnables that R8 merged into TaskRunnable (kind 12 runs a Worker and sets
 * its future, kind 13 reads a finished work's result and finishes it; its (WorkTask, String)
 * constructor), split out as they stood there. No project file builds TaskRunnable with these kinds;
 * the library runs its own.
 */
public final class WorkerRunTasks implements Runnable {
    public final int kind;
    public final Object target;

    public WorkerRunTasks(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The string argument is ignored; this form always selects kind 13.
     */
    public WorkerRunTasks(WorkTask workTask, String str) {
        this.kind = 13;
        this.target = workTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 12:
                Worker worker = (Worker) this.target;
                try {
                    RetryStep result = worker.f();
                    worker.p.j(result);
                    return;
                } catch (Throwable th) {
                    worker.p.k(th);
                    return;
                }
            case 13:
                WorkTask workTask = (WorkTask) this.target;
                try {
                    try {
                        // get() blocks until the future completes; a null result leaves
                        // workTask.result unchanged.
                        RetryStep retryStep = (RetryStep) workTask.resultFuture.get();
                        if (retryStep == null) {
                            int i2 = WorkTask.sequence;
                            String str2 = workTask.spec.name;
                            TagFormatter.getInstance().getClass();
                        } else {
                            int i3 = WorkTask.sequence;
                            String str3 = workTask.spec.name;
                            retryStep.toString();
                            TagFormatter.getInstance().getClass();
                            workTask.result = retryStep;
                        }
                    } catch (CancellationException e) {
                        int i4 = WorkTask.sequence;
                        TagFormatter.getInstance().getClass();
                    } catch (InterruptedException | ExecutionException e) {
                        int i5 = WorkTask.sequence;
                        TagFormatter.getInstance().getClass();
                    }
                    return;
                } finally {
                    // finish() runs whether the result arrived, was cancelled or failed.
                    workTask.finish();
                }
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
