/*
 * Reads cached update-badge data, sends a request for its badge id, then saves the data again
 * keeping only appBuild.
 */
package badge

import app.cache.BadgeCache
import app.kid.AsyncErrorHandler as AlertDialogBuilder

suspend fun BadgeSyncLambda(context: AlertDialogBuilder) {
    val updateBadgeData = context.preferenceCache.loadUpdateBadgeData()

    val badgeId = updateBadgeData.badgeId ?: return
    // The id is cleared only after this call returns, so an exception thrown here leaves the id
    // stored for a later run.
    context.badgeRepository.sendRequest(badgeId)

    // Store the cached data again without the badge id
    context.preferenceCache.preference.putString("PREFERENCE_UPDATE_BADGE_DATA", BadgeCache(
        updateBadgeData.appBuild,
        null
    ).getState().toString())
}
