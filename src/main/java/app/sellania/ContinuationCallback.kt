/*
 * Resumes one suspended coroutine from either of two callback styles: a Task completion or a
 * quote-inquiry Callback. Callback success is wrapped as Success, and callback failure is
 * delivered as a Failure value rather than as an exception.
 */
package app.sellania

import base.error.BaseError
import base.error.Failure
import base.error.Success
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.iap.android.mppclient.basic.callback.Callback
import com.iap.android.mppclient.basic.model.InquireQuoteResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationCallback(val continuation: CancellableContinuation<Any?>) : Callback<InquireQuoteResult>,
    OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        // A task exception takes precedence and is thrown into the coroutine; the return keeps the
        // continuation from being resumed a second time.
        task.exception?.let {
            continuation.resumeWithException(it)
            return
        }
        // A cancelled task cancels the continuation; otherwise the task result is delivered
        // unchanged.
        if (task.isCanceled) {
            continuation.cancel()
        } else {
            continuation.resume(task.result)
        }
    }

    override fun onFailure(errorCode: String, errorMessage: String) {
        // The isActive check skips resuming a coroutine that is already cancelled or resumed,
        // because a second resume of a CancellableContinuation throws.
        if (continuation.isActive) {
            continuation.resume(Failure(BaseError(code = errorCode, title = errorMessage)))
        }
    }

    override fun onSuccess(result: InquireQuoteResult) {
        if (continuation.isActive) {
            continuation.resumeWith(kotlin.Result.success(Success(result)))
        }
    }
}
