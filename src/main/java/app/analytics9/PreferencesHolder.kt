/*
 * Holds a PreferenceCache as a background task whose start and stop only report success.
 */
package app.analytics9

import app.util.date.PreferenceCache
import tasks.BackgroundTask

class PreferencesHolder(val preferences: PreferenceCache) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
