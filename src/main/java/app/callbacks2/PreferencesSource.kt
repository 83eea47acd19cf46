/*
 * Keeps a PreferencesHolder without calling it; start and stop succeed at once without doing
 * anything.
 */
package app.callbacks2

import app.analytics9.PreferencesHolder
import ds.BackgroundTask

class PreferencesSource(private val preferencesGateway: PreferencesHolder) : BackgroundTask {
    override fun stop(): Result<Unit> = Result.success(Unit)
    override fun start(): Result<Unit> = Result.success(Unit)
}
