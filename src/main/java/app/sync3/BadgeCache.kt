/*
 * Keeps an in-memory synchronized list of badges that mirrors the rows of the repository's dao.
 * Creating the cache launches a load on the IO dispatcher. saveBadge and removeBadge change the
 * list and the dao together, while start and stop only report success.
 */
package app.sync3

import app.badge2.Badge
import app.badges.BadgeRepository
import logging.wrapClassOf
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kz.garroro.mobile.badges.data.dtos.BadgeEntity
import tasks.BackgroundTask

class BadgeCache(
    private val datasource: BadgeRepository,
) : BackgroundTask {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    internal val cache: MutableList<Badge> = Collections.synchronizedList(ArrayList<Badge>())

    // Fill the cache from the database as soon as the cache is created
    init {
        // Failures of this first load are reported and swallowed.
        scope.launch {
            try {
                loadBadges()
            } catch (e: Exception) {
                wrapClassOf().onError(e)
            }
        }
    }

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Clears and refills the list, then returns the live list itself, so later saves and removals
     * show through it.
     */
    suspend fun loadBadges(): List<Badge> {
        cache.clear()

        val users = datasource.dao.get()
        cache.addAll(users.map { Badge(it.groupId, it.organizationId, it.tag, it.appCount, it.groupCount, it.miniAppCount, it.navbarCount) })
        return cache
    }

    suspend fun saveBadge(badge: Badge) = runCatching {
        // Matching uses Badge equality: a match is replaced in place and updated in the dao, and
        // otherwise the badge is appended and inserted.
        when (val reg = cache.find { it == badge }) {
            null -> {
                cache.add(badge)
                val entity = BadgeEntity(badge.groupId, badge.organizationId, badge.tag, badge.appCount, badge.groupCount, badge.miniAppCount, badge.navbarCount)
                datasource.dao.insertAll(entity)
            }
            else -> {
                val index = cache.indexOf(reg)
                cache[index] = badge
                datasource.dao.updateAll(BadgeEntity(badge.groupId, badge.organizationId, badge.tag, badge.appCount, badge.groupCount, badge.miniAppCount, badge.navbarCount))
            }

        }
    }

    /**
     * Deletes the dao row by groupId and organizationId, and any exception goes into the returned
     * Result.
     */
    suspend fun removeBadge(badge: Badge) = runCatching {
        cache.remove(badge)
        datasource.dao.delete(badge.groupId, badge.organizationId)
    }
}
