/*
 * Clears app data of the given clear type through the payload holder from TransferHelpers and
 * hands it the completion callback. Each mode value makes the same call.
 */
package app.navigation3

import app.payments2.TransferHelpers
import cleanup.ClearAppType
import app.placeholder.PlaceholderService
import app.launch.AppClearHelper

class CacheClearAction(private val mode: Int) : PlaceholderService, AppClearHelper {
    override fun clearCache(
        clearType: ClearAppType,
        completionCallback: () -> Unit
    ) {
        when (mode) {
            0 -> TransferHelpers.getPayloadHolder().clearWithCallback(clearType, completionCallback)
            else -> TransferHelpers.getPayloadHolder().clearWithCallback(clearType, completionCallback)
        }
    }
}
