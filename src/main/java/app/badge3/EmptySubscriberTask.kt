/*
 * Holds only a BadgesManager, which it never uses; start and stop each just return a successful
 * Result.
 */
package app.badge3

import app.badges2.BadgesManager
import ds.BackgroundTask

class EmptySubscriberTask(
    private val subscribersGateway: BadgesManager
) : BackgroundTask {
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }
}
