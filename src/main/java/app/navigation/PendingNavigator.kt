/*
 * Sends a command to the fragment as a JS event when resumed is true; otherwise it stores the
 * command in pendingCommand.
 */
package app.navigation

import app.callbacks.SwitchedSupplier
import app.entrance.web.EntranceSpaWebFragment
import app.holder2.PayloadHolder

class PendingNavigator(val fragment: EntranceSpaWebFragment) {
    var pendingCommand: PayloadHolder? = null
    var resumed: Boolean = false
    val navigator by lazy(SwitchedSupplier(this, 24))

    /**
     * Each deferred call replaces the stored command, so only the latest one is kept. Sending
     * clears pendingCommand, and secondary is spread as vararg pairs.
     */
    fun navigateOrDefer(command: PayloadHolder) {
        if (resumed) {
            pendingCommand = null
            fragment.sendJsEvent(
                command.primary as String,
                command.tertiary as String?,
                *command.secondary as Array<Pair<*, *>>
            )
        } else {
            pendingCommand = command
        }
    }

}
