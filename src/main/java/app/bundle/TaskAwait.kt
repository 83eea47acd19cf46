package app.bundle

import app.tasks.ContinuationListener
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * kotlinx-coroutines-play-services' Task.await (a completed task's result or failure, otherwise a
 * completion listener that resumes the coroutine) that R8 merged into AppHelpers, split out as it
 * stood there. No project file calls it, so it stays listed.
 */
class TaskAwait {

    companion object {
        suspend fun awaitTask(
            task: D7.u_2
        ): Any? {
            // For a task that has already completed, a failure is reported before cancellation and
            // a result is returned only when neither applies. This mirrors what the listener path
            // does asynchronously.
            if (task.q()) {
                val exception = task.m()
                if (exception != null) {
                    throw exception
                }
                if (task.d) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.n()
            } else {
                // The listener runs on the thread that completes the task, so the continuation
                // resumes from there without an extra dispatch.
                return suspendCancellableCoroutine { continuation ->
                    task.d(
                        CallerThreadExecutor.INSTANCE,
                        ContinuationListener(continuation, 20)
                    )
                }
            }
        }
    }
}
