/*
 * Runs suspend blocks in the given coroutine scope and logs their exceptions instead of letting
 * them reach the scope; start and stop only report success.
 */
package app.ui.scope

import app.tasks.BackgroundTask
import quaribex.PushLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopedBlockLauncher(
    private val scope: CoroutineScope
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    fun launch(block: suspend () -> Unit) {
        scope.launch {
            try {
                block()
            } catch (e: Exception) {
                PushLog.log.onError(e)
            }
        }
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
