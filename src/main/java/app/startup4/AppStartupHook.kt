package app.startup4

import app.background.BackgroundTask
import kz.garroro.mobile.GarroroKzApp

/**
 * Startup hook with no work of its own; both methods are empty and never throw.
 */
class AppStartupHook(val context: GarroroKzApp) : BackgroundTask {

    override fun execute() {
        runCatching {
            // Nothing to run
        }
    }

    override fun cancel() {
        runCatching {
            // Nothing to cancel
        }
    }
}
