/*
 * Wraps a task for an ActivityTaskScheduler. Modes 0 and 3 and above pass it to runTask. Modes 1
 * and 2 check the scheduler's state ordinal and either invoke the task at once or add it to
 * pendingTasks.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final ActivityTaskScheduler queue;
    public final Function0 task;

    public TaskRunnable(ActivityTaskScheduler queue, Function0 task, int mode) {
        this.mode = mode;
        this.queue = queue;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                this.queue.runTask(this.task);
                return;
            }
            case 1: {
                ActivityTaskScheduler queue = this.queue;
                Function0 task = this.task;
                // Runs at once in states 1-3, is kept for later in states 4 and 5
                int ordinal = queue.state.ordinal();
                // Any other ordinal, such as 0, neither runs the task nor queues it, so the task
                // is dropped.
                if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                    if (ordinal == 4 || ordinal == 5) {
                        queue.pendingTasks.add(task);
                    }
                } else {
                    // Runs on whichever thread called run, not through the scheduler.
                    task.invoke();
                }
                return;
            }
            // Mode 2 applies exactly the same state check as mode 1.
            case 2: {
                ActivityTaskScheduler queue = this.queue;
                Function0 task = this.task;
                int ordinal = queue.state.ordinal();
                if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                    if (ordinal == 4 || ordinal == 5) {
                        queue.pendingTasks.add(task);
                    }
                } else {
                    task.invoke();
                }
                return;
            }
            // Any mode other than 0, 1 or 2 behaves like mode 0.
            default: {
                this.queue.runTask(this.task);
                return;
            }
        }
    }
}
