/*
 * Runs a suspend command in the caller's scope; any Exception is logged and shown in an alert,
 * whose content is the AsyncException error, or null for other exception types.
 */
package app.flow.async

import app.kid.AlertDialogBuilder
import app.layout2.DialogController
import kotlinx.coroutines.CoroutineScope
import kz.garroro.core_domain.models.async.AsyncException

internal class AsyncCommandRunner(
    private val command: suspend CoroutineScope.() -> Unit,
    private val host: BaseActivity,
    private val pendingCommand: DialogController,
) {

    suspend fun run(scope: CoroutineScope) {
        try {
            command(scope)
        } catch (e: Exception) {
            host.logger.onError(Exception("Failed to execute async command", e))
            AlertDialogBuilder(
                content = (e as? AsyncException)?.error,
            ).show(host)
        } finally {
            // This cleanup runs on success and failure alike, so the host is unlocked whether or
            // not the command threw.
            pendingCommand.dismiss()
            host.currentDialog = null
            host.isLocked = false
        }
    }
}
