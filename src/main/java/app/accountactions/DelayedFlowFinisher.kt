package app.accountactions

import app.api.results.CanceledResult
import cancel.CancelType as OPayFlowConfig
import kotlinx.coroutines.job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Gives the fragment up to a second to handle [config], then always finishes the flow as canceled.
 */
class DelayedFlowFinisher(
    private val scope: CoroutineScope,
    private val fragment: OPayBackdropFragment,
    private val config: OPayFlowConfig
) {

    /**
     * The finally block finishes the flow as canceled on success, on timeout and on any other
     * exception; a null flow is skipped.
     */
    suspend fun run() {
        try {
            withTimeout(1000L) {
                ButtonTypeCoroutine(fragment, config)()
            }
        } catch (e: TimeoutCancellationException) {
            // This cancels the whole job behind scope, so other work in that scope stops too.
            scope.coroutineContext.job.cancel(e)
        } finally {
            val flow = fragment.flow
            flow?.finish(CanceledResult.CANCELED)
        }
    }
}
