/*
 * Background task that maps an exception to navigation dialogs and returns whether the caller
 * should still show its own error dialog.
 */
package app.session3

import app.navigation3.AppDialogs
import app.navigation3.AuthEntrance
import tasks.BackgroundTask
import kz.garroro.core_domain.models.async.AsyncException

class SessionErrorHandler(
    private val navigationGateway: AppDialogs,
    entranceGateway: AuthEntrance,
): BackgroundTask {

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    fun handleError(ex: Exception): Result<Boolean> {
        return runCatching {
            var showDialog = true
            if (ex is AsyncException) {
                // Auth codes open the info dialog and make the result false. The update code opens
                // its screen but keeps the result true. Any other code or non-async exception also
                // returns true.
                when (ex.error.code) {
                    "AUTH_REQUIRED", "INVALID_AUTH_TICKET" -> {
                        navigationGateway.showInfoDialog()
                        showDialog = false
                    }
                    "UPDATE_REQUIRED" -> {
                        navigationGateway.showRequiredInfo()
                    }
                }
            }
            showDialog
        }
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }
}
