package app.tasks2

import androidx.work.impl.workers.ConstraintTrackingWorker
import async.AsyncResult
import futures.CancellationMarker
import futures.ResultFuture
import results.RetryResult
import work.SerialRunner
import work.WorkStarter
import workconstraints.ConstraintsLog

/**
 * The WorkManager tasks that R8 merged into TaskRunnable (the worker wrapper starting work unless its result
 * was cancelled, task 3; ConstraintTrackingWorker handing on the delegate's future, 15; the serial executor's
 * task that schedules the next, 28), split out as they stood there. No file builds them; WorkManager runs its own.
 */
class WorkManagerTasks(val task: Int, val target: Any?, val argument: Any?) :
    Runnable {

    override fun run() {
        when (task) {
            3 -> {
                target as WorkStarter
                argument as ResultFuture
                // If the result was already cancelled, the work is never started and the outer
                // future is cancelled too.
                when (target.resultFuture.value) {
                    is CancellationMarker -> {
                        argument.cancel(true)
                    }
                    else -> {
                        argument.setFuture(target.worker.startWork())
                    }
                }
            }

            15 -> {
                target as ConstraintTrackingWorker
                argument as AsyncResult
                synchronized(target.v) {
                    // When the flag is set, the outer future gets a retry result and the inner
                    // result is ignored.
                    if (target.w) {
                        val future = target.A
                        ConstraintsLog.logLevel
                        future.set(RetryResult())
                    } else {
                        target.A.setFuture(argument)
                    }
                }
            }

            28 -> {
                argument as Runnable
                target as SerialRunner
                try {
                    argument.run()
                } finally {
                    // The next task is scheduled even when this one throws.
                    target.scheduleNext()
                }
            }
        }
    }
}
