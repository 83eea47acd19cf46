package app.common

import androidx.work.CoroutineWorker
import androidx.work.impl.utils.futures.AbstractFuture

/**
 * WorkManager's CoroutineWorker cancellation listener that R8 merged into DialogClickListener (kind 25
 * cancels the worker's job once its future was cancelled), split out as it stood there. No project file
 * builds DialogClickListener with kind 25; it reads WorkManager's internal future state, so it stays listed.
 */
class WorkerCancellationTask(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            25 -> {
                val workerWrapper = target as CoroutineWorker
                // The coroutine job is cancelled only if the future was cancelled; normal
                // completion leaves it running.
                if (workerWrapper.future.value is AbstractFuture.Cancellation) {
                    workerWrapper.job.cancel(null)
                }
            }
        }
    }
}
