/*
 * Lowers chosen counters of a stored badge and then republishes all badges. subtractCounts looks
 * the badge up with loadBadges rather than in the cache list. A badge that is not stored there is
 * left alone and nothing is published. Otherwise reduceCount computes each counter from its
 * BadgeKind, and the copy is saved through BadgeCache. The list reloaded after that save then goes
 * to BadgesManager.
 */
package app.badge3

import app.badge2.BadgeCollection
import app.badge2.BadgeKind
import app.badges2.BadgesManager
import app.sync3.BadgeCache
import ds.BackgroundTask

class SubtractBadgeCountsTask(
    private val databaseGateway: BadgeCache,
    private val subscribersGateway: BadgesManager
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun subtractCounts(
        events: List<String>,
        amount: Int,
        customBadgeId: String,
        organizationId: Int
    ): Result<Unit> = runCatching {
        val badges = databaseGateway.loadBadges()
        val existing =
            badges.toMutableList().find { it.groupId == customBadgeId && it.organizationId == organizationId }
        if (existing != null) {
            // copy keeps tag and every other field unchanged; only the four counters are
            // recomputed.
            val updated = existing.copy(
                appCount = reduceCount(existing.appCount, events, amount, BadgeKind.APP),
                groupCount = reduceCount(existing.groupCount, events, amount, BadgeKind.GROUP),
                miniAppCount = reduceCount(
                    existing.miniAppCount,
                    events,
                    amount,
                    BadgeKind.MINIAPP
                ),
                navbarCount = reduceCount(existing.navbarCount, events, amount, BadgeKind.NAVBAR)
            )
            databaseGateway.saveBadge(updated)
            val allBadges =
                databaseGateway.loadBadges()
            subscribersGateway.publishBadges(BadgeCollection(allBadges))
        }
    }

    override fun stop(): Result<Unit> = Result.success(Unit)

    // Lowers the count by amount when the kind is listed in events, never going below zero.
    fun reduceCount(
        current: Int,
        events: List<String>,
        amount: Int,
        kind: BadgeKind
    ): Int = if (events.contains(kind.identifier)) {
        // For example, current 3 and amount 5 gives 0, current 5 and amount 2 gives 3, and equal
        // values give 0.
        if (current > amount) current - amount else 0
    } else {
        current
    }
}
