/*
 * Keeps a BadgeCache and a BadgesManager without touching them; both start and stop simply return
 * success, doing no other work.
 */
package app.badge3

import app.badges2.BadgesManager
import app.sync3.BadgeCache
import ds.BackgroundTask

class EmptyDatabaseTask(
    private val databaseGateway: BadgeCache,
    private val subscribersGateway: BadgesManager
) : BackgroundTask {
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }
}
