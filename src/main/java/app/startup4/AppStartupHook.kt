/*
 * Background task bound to the app whose start and stop run nothing; runCatching would swallow any
 * failure added inside them.
 */
package app.startup4

import ds.BackgroundTask
import kz.garroro.mobile.GarroroKzApp

class AppStartupHook(val context: GarroroKzApp) : BackgroundTask {

    override fun start() {
        runCatching {
            // Nothing to run
        }
    }

    override fun stop() {
        runCatching {
            // Nothing to cancel
        }
    }
}
