/*
 * Runs a suspend block as a coroutine body and turns any Exception into an error event when the
 * session error handler returns true. It logs the scope on failure and, in every case, removes the
 * block's key from the view model's active jobs.
 */
package app.chat5

import chatstate.FailedState as ShowError
import app.session3.SessionErrorHandler
import app.util3.AppHelpers
import kotlinx.coroutines.CoroutineScope

internal class SafeRunner(
    private val block: suspend () -> Unit,
    private val viewModel: ChatViewModel,
    private val key: String?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            block()
        } catch (exception: Exception) {
            // An unanswered error check counts as handled-by-UI
            if ((viewModel.sessionErrorHandler.value as SessionErrorHandler).handleError(exception).getOrDefault(true)) {
                viewModel.emitEvent(ShowError(exception))
            }
            AppHelpers.logDebug("ChatViewModel", scope.toString())
        } finally {
            viewModel.activeJobs.remove(key)
        }
    }
}
