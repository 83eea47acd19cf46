/*
 * Overwrites chosen counters of one badge with an absolute value and then republishes all stored
 * badges. setCounts takes the badge from the BadgeCache cache list, or starts from a new Badge
 * with a null tag. It replaces each counter whose event name is listed in events with amount and
 * saves the result through BadgeCache. The list reloaded after that save then goes to
 * BadgesManager, and an exception from any step comes back as a failed Result.
 */
package app.badge3

import app.badge2.Badge
import app.badge2.BadgeCollection
import app.badges2.BadgesManager
import app.sync3.BadgeCache
import ds.BackgroundTask

class SetBadgeCountsTask(
    private val databaseGateway: BadgeCache,
    private val subscribersGateway: BadgesManager
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun setCounts(
        events: List<String>,
        amount: Int,
        customBadgeId: String,
        organizationId: Int,
        channel: String
    ): Result<Unit> = runCatching {
        val current =
            databaseGateway.cache.filterNotNull().toMutableList().find { it.groupId == customBadgeId && it.organizationId == organizationId }
                ?: Badge(
                    customBadgeId,
                    organizationId,
                    null
                )
        // tag is set to null every time; e.g. appCount 7, events ["app"], amount 2 gives appCount
        // 2, and the other counters stay as they were.
        val updated = current.copy(
            tag = null,
            appCount = if (events.contains("app")) amount else current.appCount,
            groupCount = if (events.contains("group")) amount else current.groupCount,
            miniAppCount = if (events.contains("miniApp")) amount else current.miniAppCount,
            navbarCount = if (events.contains("navbar")) amount else current.navbarCount
        )
        databaseGateway.saveBadge(updated)
        val allBadges =
            databaseGateway.loadBadges()
        subscribersGateway.publishBadges(BadgeCollection(allBadges))
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
