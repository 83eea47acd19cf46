/*
 * Calls getCategories(false), then switches to the main dispatcher to hand a success to
 * processPendingCoroutine and a failure to sendStateCoroutine.
 */
package app.history4

import base.error.Success
import base.error.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainTabViewModel.runLaunchCoroutine() = when (val s = categoriesUseCase.getCategories(false)) {
    is Success -> withContext(Dispatchers.Main) { processPendingCoroutine(s) }
    is Failure -> withContext(Dispatchers.Main) { sendStateCoroutine(s) }
}
