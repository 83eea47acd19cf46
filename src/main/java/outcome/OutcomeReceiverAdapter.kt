package outcome

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A platform callback (OutcomeReceiver) that resumes [continuation] with the result, or with the
 * error as its exception; only the first outcome resumes it.
 */
class OutcomeReceiverAdapter<R, E : Throwable>(
    private val continuation: Continuation<R>,
) : OutcomeReceiver<R, E> {

    private val resumed = AtomicBoolean(false)

    override fun onResult(result: R) {
        if (resumed.compareAndSet(false, true)) continuation.resume(result)
    }

    override fun onError(error: E) {
        if (resumed.compareAndSet(false, true)) continuation.resumeWithException(error)
    }
}
