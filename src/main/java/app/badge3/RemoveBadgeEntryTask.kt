/*
 * Deletes the badge matching an organizationId and customBadgeId, then republishes the remaining
 * badges. removeEntry finds the badge through loadBadges, removes it from BadgeCache, reloads the
 * list and publishes it through BadgesManager. With no match nothing is removed or published, and
 * the Result is still a success.
 */
package app.badge3

import app.badge2.BadgeCollection
import app.badges2.BadgesManager
import app.sync3.BadgeCache
import ds.BackgroundTask

class RemoveBadgeEntryTask(
    private val databaseGateway: BadgeCache,
    private val subscribersGateway: BadgesManager
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun removeEntry(organizationId: Int, customBadgeId: String): Result<Unit> =
        runCatching {
            val badges = databaseGateway.loadBadges()
            val target =
                badges.toMutableList().find { it.groupId == customBadgeId && it.organizationId == organizationId }
            if (target != null) {
                databaseGateway.removeBadge(target)
                val allBadges =
                    databaseGateway.loadBadges()
                subscribersGateway.publishBadges(BadgeCollection(allBadges))
            }
            Unit
        }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
