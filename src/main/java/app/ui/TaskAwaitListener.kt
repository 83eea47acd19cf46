package app.ui

import kotlinx.coroutines.CancellableContinuation as TaskContinuation
import com.google.android.gms.tasks.Task as PendingTask
import com.google.android.gms.tasks.OnCompleteListener as TaskCompleteListener

/**
 * kotlinx-coroutines-play-services' Task await listener (the task's result, failure or cancel
 * resumed into the waiting continuation) that R8 merged into ClickHandler, split out as it stood
 * there. No project file builds it; the library makes its own.
 */
class TaskAwaitListener : TaskCompleteListener<Any?> {
    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun onComplete(task: PendingTask<Any?>) {
        val exception = task.exception
        val continuation = target as TaskContinuation<Any?>
        // The exception is checked first, so a cancelled task that also carries an exception
        // resumes with a failure.
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }
}
