package app.callbacks2

import app.analytics9.PreferencesHolder
import task.BackgroundTask

/**
 * Both operations succeed at once and never touch the held gateway.
 */
class PreferencesSource(private val preferencesGateway: PreferencesHolder) : BackgroundTask {
    override fun clear(): Result<Unit> = Result.success(Unit)
    override fun load(): Result<Unit> = Result.success(Unit)
}
