package app.ui.tasks

import androidx.work.impl.workers.ConstraintTrackingWorker
import callbacks.ListenerRunnable
import concurrent.InlineExecutor
import constraints.ConstraintsTracker
import coroutines.LaunchedJob
import futures.Cancellation
import tracking.ConstraintWatcher
import app.call.status.ExponentialRetryStep
import app.call.status.LinearRetryStep
import logging.Logger
import work.WorkerCreator
import workmanager.WorkManagerHolder

/**
 * The WorkManager runnables that R8 merged into TaskRunnable (kind 22: ConstraintTrackingWorker
 * starts its delegate once constraints are met; kind 23 cancels the constraint listener job), split
 * out as they stood there. No project file builds TaskRunnable with these kinds, so they stay listed.
 */
class ConstraintTrackingTasks(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            22 -> {
                startConstrainedWork()
            }
            23 -> {
                val job = this.target as LaunchedJob
                job.cancel(null)
            }
        }
    }

    private fun startConstrainedWork() {
        val worker = this.target as ConstraintTrackingWorker
        // A future already cancelled needs no delegate started.
        if (worker.A.value is Cancellation) {
            return
        }
        val string = worker.d.b.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
        Logger.get()
        // A missing or empty delegate class name fails the work with a linear retry step, as does
        // an unknown class or a missing spec below.
        if (string == null || string.length == 0) {
            worker.A.set(LinearRetryStep())
            return
        } else {
            val delegate = WorkerCreator.createWorker(worker.c, string, worker.p)
            worker.B = delegate
            if (delegate == null) {
                worker.A.set(LinearRetryStep())
                return
            } else {
                val workManager = WorkManagerHolder.getInstance(worker.c)
                val workSpecDao = workManager.workDatabase.workSpecDao()
                val string2 = worker.d.a.toString()
                val specById = workSpecDao.getWorkSpec(string2)
                if (specById == null) {
                    worker.A.set(LinearRetryStep())
                    return
                }
                val tracker = ConstraintsTracker(workManager.trackers)
                val job = ConstraintWatcher.listen(tracker, specById, workManager.workTaskExecutor.taskCoroutineDispatcher, worker)
                // The constraint listener job is cancelled through kind 23 once the result future
                // completes, whatever the outcome.
                worker.A.addListener(ConstraintTrackingTasks(job, 23), InlineExecutor(3))
                // Unmet constraints fail with an exponential retry step instead of starting the
                // delegate.
                if (!tracker.areAllConstraintsMet(specById)) {
                    worker.A.set(ExponentialRetryStep())
                    return
                } else {
                    try {
                        val delegateWorker = worker.B!!
                        val future = delegateWorker.startWork()
                        // The delegate's result is handled by ListenerRunnable kind 15 on the
                        // executor from worker.d.d.
                        future.addListener(ListenerRunnable(15, worker, future), worker.d.d)
                        return
                    } catch (th: Throwable) {
                        // Under worker.v, worker.w picks the exponential retry step over the
                        // linear one when starting the delegate throws.
                        synchronized(worker.v) {
                            if (worker.w) {
                                worker.A.set(ExponentialRetryStep())
                            } else {
                                worker.A.set(LinearRetryStep())
                            }
                        }
                        return

                    }
                }
            }
        }
    }
}
