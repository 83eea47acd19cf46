/*
 * Watches the flow's async error state: every emission closes the progress dialog, and a non-null
 * error clears the second PIN row and resets the actor.
 */
package app.changecredentials

import app.kid.AlertDialogBuilder as AsyncErrorAlert
import actions.model.ErrorType

/**
 * Collects the async errors of the entrance flow.
 */
internal suspend fun ChangeCredentialsFragment2.collectAsyncErrors() {
    flow?.asyncErrorStateFlow?.collect {
        progressDialog?.dismiss()
        progressDialog = null
        if (it != null) {
            binding?.secondPinRow?.clearPin()
            runWithActor(null)
            // Validation errors are neither logged nor alerted; every other type gets both.
            if (it.type != ErrorType.VALIDATION) {
                logger.onError(Exception("Failed to check pin code: message=$it"))
                AsyncErrorAlert(it).show(actor.getContextOrNull())
            }
        }
    }
}
