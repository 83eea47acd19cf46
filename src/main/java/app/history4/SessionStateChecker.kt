/*
 * Calls updateFlag with shouldToggle set to true, then switches to the main dispatcher for the
 * follow-up. On Success it hands off to SessionStartContinuation and returns true. On Failure it
 * hands off to SessionFailureEmitter and returns false.
 */
package app.history4

import base.error.Failure
import base.error.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SessionStateChecker(
    private val service: MainTabViewModel,
) {

    suspend fun check(): Boolean =
        when (val result = service.getCategoriesUseCase.updateFlag(shouldToggle = true)) {
            is Success -> {
                // The continuation's cache update and emit run on Main, while updateFlag runs on
                // the caller's context.
                withContext(Dispatchers.Main) {
                    SessionStartContinuation(result, service).invoke()
                }
                true
            }

            is Failure -> {
                withContext(Dispatchers.Main) {
                    SessionFailureEmitter(service, result).emit()
                }
                false
            }
        }
}
