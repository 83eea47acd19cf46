/*
 * Increments chosen counters of one badge, found by customBadgeId and organizationId, and then
 * republishes every stored badge. addCounts builds the raised copy, saves it through BadgeCache,
 * reloads the full list with loadBadges and hands it to BadgesManager, so subscribers get the list
 * as loaded after the save. runCatching turns an exception from any of these steps into a failed
 * Result.
 */
package app.badge3

import app.badge2.Badge
import app.badge2.BadgeCollection
import app.badges2.BadgesManager
import app.sync3.BadgeCache
import ds.BackgroundTask

class AddCountsTask(
    private val databaseGateway: BadgeCache,
    private val subscribersGateway: BadgesManager
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun addCounts(
        events: List<String>,
        amount: Int,
        customBadgeId: String,
        organizationId: Int,
        channel: String
    ): Result<Unit> = runCatching {
        // Reads the in-memory cache, not loadBadges; with no match a fresh Badge is built, so
        // adding always creates the entry.
        val current =
            databaseGateway.cache.filterNotNull().toMutableList().find { it.groupId == customBadgeId && it.organizationId == organizationId }
                ?: Badge(
                    customBadgeId,
                    organizationId,
                    tag = channel
                )
        // Only counters whose event name is in events change, and tag always becomes channel; e.g.
        // appCount 2, events ["app"], amount 3 gives appCount 5 with the other counters kept.
        val updated = current.copy(
            tag = channel,
            appCount = if (events.contains("app")) current.appCount + amount else current.appCount,
            groupCount = if (events.contains("group")) current.groupCount + amount else current.groupCount,
            miniAppCount = if (events.contains("miniApp")) current.miniAppCount + amount else current.miniAppCount,
            navbarCount = if (events.contains("navbar")) current.navbarCount + amount else current.navbarCount
        )
        databaseGateway.saveBadge(updated)
        val allBadges =
            databaseGateway.loadBadges()
        subscribersGateway.publishBadges(BadgeCollection(allBadges))
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
