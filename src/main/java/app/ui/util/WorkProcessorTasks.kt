package app.ui.util

import app.core2.WorkId
import app.futures.CancelledState
import app.futures.SettableResult
import app.scheduling.WorkTimeLimiter
import belnolin.AnalyticsTracker

/**
 * The WorkManager runnables that R8 merged into TaskRunnable (kind 0 tells the processor's execution
 * listeners a work id has run, kind 1 passes a worker's cancelled result on to the given future,
 * kind 3 stops a work whose time limit ran out), split out as they stood there. No project file
 * builds TaskRunnable with these kinds, so they stay listed.
 */
class WorkProcessorTasks(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            // Listeners are notified while holding processor.lock, so the list cannot change
            // during iteration. Each one gets the id with false as the second argument.
            0 -> run { val processor = payload as WorkProcessor; val workId = argument as WorkId; synchronized(processor.lock) {
                val it = (processor.executionListeners as ArrayList<ExecutionListener>).iterator()
                while (it.hasNext()) it.next().onExecuted(workId, false)
            } }
            // This only passes on a cancellation of runner.resultFuture; any other outcome leaves
            // the given future untouched.
            1 -> run { val runner = payload as WorkRunner; val future = argument as SettableResult; if (runner.resultFuture.value is CancelledState) future.cancel(true) }
            3 -> run { val limiter = payload as WorkTimeLimiter; val token = argument as StartToken; (limiter.launcher as AnalyticsTracker).enqueueWork(token, 3) }
        }
    }
}
