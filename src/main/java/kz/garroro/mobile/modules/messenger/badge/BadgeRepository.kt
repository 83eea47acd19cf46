/*
 * Keeps per-group badge counters in a Room database named "badge" and returns the whole badge set
 * after each change. Each mutating call reads the current row through BadgeStore by groupId and
 * merges the incoming BadgeItem by adding or subtracting its four counts field by field. It then
 * writes the result, re-reads all rows and wraps them in BadgeData. The database and a single
 * named worker thread are created once per repository and handed together to BadgeStore.
 */
package kz.garroro.mobile.modules.messenger.badge

import android.content.Context
import androidx.room.Room
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import kotlin.math.max
import kz.garroro.mobile.modules.messenger.badge.db.BadgeDatabase
import kz.garroro.mobile.modules.messenger.badge.db.entities.BadgeDb
import kz.garroro.mobile.modules.messenger.badge.db.store.BadgeStore
import kz.garroro.mobile.modules.messenger.badge.model.BadgeData
import kz.garroro.mobile.modules.messenger.badge.model.BadgeItem

internal class BadgeRepository(context: Context) {
    private val executorDb = Executors.newSingleThreadExecutor(ThreadFactory { r -> Thread(r, "garroro-badge-db-thread") })
    private val badgeStore: BadgeStore = BadgeStore(
        Room.databaseBuilder(context, BadgeDatabase::class.java, "badge").build(),
        executorDb
    )

    /**
     * Maps every stored row to a BadgeItem, keeping the order the store returns them in.
     */
    suspend fun getBadgeData(): BadgeData {
        val data = badgeStore.getBadges().map { badge ->
            badge.toBadgeItem()
        }
        return BadgeData(data)
    }

    /**
     * Adds item's counts to the stored row for its groupId, or inserts item unchanged when there
     * is no row; e.g. stored appCount 3 plus item appCount 2 stores 5.
     */
    suspend fun add(item: BadgeItem): BadgeData {
        val badge = badgeStore.getBadge(item.groupId)?.toBadgeItem()
        if (badge == null) {
            badgeStore.insertBadge(item.toBadgeDb())
        } else {
            badgeStore.updateBadge((badge + item).toBadgeDb())
        }
        val data = badgeStore.getBadges().map { badge ->
            badge.toBadgeItem()
        }
        return BadgeData(data)
    }

    /**
     * Subtracts item's counts from the stored row; when the group has no row nothing is written,
     * so removing from an unknown group never creates one.
     */
    suspend fun remove(item: BadgeItem): BadgeData {
        val badge = badgeStore.getBadge(item.groupId)?.toBadgeItem()
        if (badge != null) {
            badgeStore.updateBadge((badge - item).toBadgeDb())
        }
        val data = badgeStore.getBadges().map { badge ->
            badge.toBadgeItem()
        }
        return BadgeData(data)
    }

    /**
     * Deletes the row for groupId and returns the rows that remain.
     */
    suspend fun clearGroup(groupId: String): BadgeData {
        badgeStore.deleteBadge(groupId)
        val data = badgeStore.getBadges().map { badge ->
            badge.toBadgeItem()
        }
        return BadgeData(data)
    }

    /**
     * Returns a BadgeData() built directly instead of re-reading the store after clearing it.
     */
    suspend fun clearAll(): BadgeData {
        badgeStore.clear()
        return BadgeData()
    }

    /**
     * Copies all five fields one to one; this mapper and toBadgeItem must list the same fields or
     * counts are lost on the round trip.
     */
    private fun BadgeItem.toBadgeDb(): BadgeDb {
        return BadgeDb(
            groupId = groupId,
            appCount = appCount,
            menuCount = menuCount,
            burgerCount = burgerCount,
            groupCount = groupCount
        )
    }

    private fun BadgeDb.toBadgeItem(): BadgeItem {
        return BadgeItem(
            groupId = groupId,
            appCount = appCount,
            menuCount = menuCount,
            burgerCount = burgerCount,
            groupCount = groupCount
        )
    }

    /**
     * Keeps the receiver's groupId, so the stored row's key is kept rather than the incoming
     * item's.
     */
    private operator fun BadgeItem.plus(item: BadgeItem): BadgeItem {
        return BadgeItem(
            groupId = groupId,
            appCount = appCount + item.appCount,
            menuCount = menuCount + item.menuCount,
            burgerCount = burgerCount + item.burgerCount,
            groupCount = groupCount + item.groupCount
        )
    }

    // Counts never go below zero
    private operator fun BadgeItem.minus(item: BadgeItem): BadgeItem {
        // For example a stored menuCount of 2 minus 5 gives 0, not -3.
        return BadgeItem(
            groupId = groupId,
            appCount = max(appCount - item.appCount, 0),
            menuCount = max(menuCount - item.menuCount, 0),
            burgerCount = max(burgerCount - item.burgerCount, 0),
            groupCount = max(groupCount - item.groupCount, 0)
        )
    }
}
