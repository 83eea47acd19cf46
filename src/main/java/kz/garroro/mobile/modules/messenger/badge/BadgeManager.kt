/*
 * Keeps the messenger badge state in an observable holder and changes it through a repository.
 * Each public method queues its work on the actor and calls one repository operation. On success
 * it replaces the whole held BadgeData with the value the repository returns. Failures are only
 * logged, so the previous state stays in place. Only clearAllBadge reports its outcome back,
 * through a deferred result.
 */
package kz.garroro.mobile.modules.messenger.badge

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.modules.messenger.badge.model.BadgeData
import kz.garroro.mobile.modules.messenger.badge.model.BadgeItem

class BadgeManager internal constructor(
    private val actor: Actor,
    private val repository: BadgeRepository,
) {

    /**
     * Holds a default BadgeData until init or another call replaces it.
     */
    private val badgeDataMutable = ScalarMutable(BadgeData())
    private val log: Log = Log(this)

    val observer: ScalarObservable<BadgeData>
        get() = badgeDataMutable.observable

    /**
     * Loads the stored badge data into the holder; if that fails, the default value remains.
     */
    fun init() {
        actor.async {
            try {
                val badgeData = repository.getBadgeData()
                badgeDataMutable.data = badgeData
            } catch (e: Exception) {
                Log(this).error(Exception("Exception occurred when trying to get badges"))
            }
        }
    }

    fun pushBadge(badgeItem: BadgeItem) {
        actor.async {
            try {
                val data = repository.add(badgeItem)
                badgeDataMutable.data = data
            } catch (e: Exception) {
                log.error(Exception("Exception occurred when trying to insert badge"))
            }
        }
    }

    /**
     * The item to remove is rebuilt from groupId and notifyPolicy, so callers need no BadgeItem
     * instance.
     */
    fun removeBadge(groupId: String, notifyPolicy: Int) {
        actor.async {
            try {
                val item = BadgeItem.create(groupId, notifyPolicy)
                val data = repository.remove(item)
                badgeDataMutable.data = data
            } catch (e: Exception) {
                log.error(Exception("Exception occurred when trying to delete badge"))
            }
        }
    }

    fun clearGroupBadge(groupId: String) {
        actor.async {
            try {
                val data = repository.clearGroup(groupId)
                badgeDataMutable.data = data
            } catch (e: Exception) {
                log.error(Exception("Exception occurred when trying to clear group badges"))
            }
        }
    }

    /**
     * Returns at once. The deferred resolves after the repository clears everything and the state
     * is replaced, or rejects with the exception's message on failure.
     */
    fun clearAllBadge(): DeferredResult<Unit> {
        Log(this).info("clear started")
        val result = DeferrableResult<Unit>()
        actor.async {
            try {
                val data = repository.clearAll()
                badgeDataMutable.data = data
                result.resolve(Unit)
                Log(this).info("cleared")
            } catch (e: Exception) {
                log.error(Exception("Exception occurred when trying to clear all badges"))
                result.reject(AsyncError(description = e.message))
            }
        }
        return result.deferred
    }

}
