package pageload

import actions.model.Cancellable
import actions.model.CompletedCancellable
import java.util.concurrent.atomic.AtomicInteger

/**
 * One page load watched by the PageLoadCheckTask chain: when it started, the scheduler the checks
 * run on ([context]), the page whose load state and progress they read ([source]) and its url.
 * Cancelling or finishing it also cancels the pending check in [timeout].
 */
class PageLoadTask(
    val startTime: Long,
    val context: Any,
    val source: Any,
    val url: String,
) : Cancellable {

    /**
     * RUNNING until the first of cancel and finish moves it to CANCELLED or COMPLETED.
     */
    val status = AtomicInteger(RUNNING)

    /**
     * The check scheduled last; each scheduleTimeout replaces it.
     */
    var timeout: Cancellable = CompletedCancellable.instance

    override fun isCancelled(): Boolean = status.get() == CANCELLED

    override fun cancel(): Boolean {
        timeout.cancel()
        return status.compareAndSet(RUNNING, CANCELLED) || status.get() == CANCELLED
    }

    fun finish(): Boolean {
        timeout.cancel()
        return status.compareAndSet(RUNNING, COMPLETED) || status.get() == COMPLETED
    }

    private companion object {
        const val RUNNING = 1
        const val CANCELLED = 2
        const val COMPLETED = 3
    }
}
