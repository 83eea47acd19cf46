package app.navigation3

import app.payments2.TransferHelpers
import cleanup.ClearAppType
import app.placeholder.PlaceholderService

class CacheClearAction(private val mode: Int) : PlaceholderService {
    override fun clearCache(
        clearType: ClearAppType,
        completionCallback: () -> Unit
    ) {
        // Both branches make the same call, so mode does not change behaviour.
        when (mode) {
            0 -> TransferHelpers.getComponentHolder().clearData(clearType, completionCallback)
            else -> TransferHelpers.getComponentHolder().clearData(clearType, completionCallback)
        }
    }
}
