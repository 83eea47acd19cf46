/*
 * Turns each BadgeDao call into a suspend function. The call is handed to the injected executor,
 * and the coroutine suspends until that task finishes, then resumes with the DAO result or its
 * exception.
 */
package kz.garroro.mobile.modules.messenger.badge.db.store

import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.modules.messenger.badge.db.BadgeDatabase
import kz.garroro.mobile.modules.messenger.badge.db.entities.BadgeDb

class BadgeStore(
    private val db: BadgeDatabase,
    private val executor: Executor
) {

    suspend fun getBadges(): List<BadgeDb> = executeQueryAsync { this.db.badgeDao.getBadges() }

    /**
     * Returns null when no row has that groupId.
     */
    suspend fun getBadge(groupId: String): BadgeDb? = executeQueryAsync { this.db.badgeDao.getBadge(groupId) }

    /**
     * REPLACE on conflict makes this overwrite an existing row with the same groupId, whereas
     * updateBadge only changes rows that already exist.
     */
    suspend fun insertBadge(badgeDb: BadgeDb) = executeQueryAsync { this.db.badgeDao.insert(badgeDb) }

    suspend fun updateBadge(badgeDb: BadgeDb) = executeQueryAsync { this.db.badgeDao.updateBadge(badgeDb) }

    suspend fun deleteBadge(groupId: String) = executeQueryAsync { this.db.badgeDao.deleteBadge(groupId) }

    suspend fun clear() = executeQueryAsync { this.db.badgeDao.clearAllBadges() }

    // Runs the query on the executor and resumes with its result or exception.
    private suspend inline fun <R> executeQueryAsync(noinline block: () -> R) = suspendCoroutine<R> { continuation ->
        executor.execute {
            // A DAO exception is passed to the continuation, so it is rethrown to the caller of
            // the suspend function and not on the executor thread.
            try {
                continuation.resume(block())
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }
}
