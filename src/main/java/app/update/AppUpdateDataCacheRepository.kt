package app.update

import app.cache.AppUpdateCache
import app.cache.BadgeCache
import app.json.JSObject
import app.kid.ResponseMapper
import app.util.date.PreferenceCache

/**
 * The app update's stored records in [target]: the last update offer seen
 * ("PREFERENCE_APP_UPDATE_DATA", an [AppUpdateCache]) and the update badge sent for a build
 * ("PREFERENCE_UPDATE_BADGE_DATA", a [BadgeCache]), each kept as its state's JSON and read back
 * with ResponseMapper's readers (kinds 26 and 27).
 */
class AppUpdateDataCacheRepository(val target: PreferenceCache) {

    /** [target], under the name the badge sync (badge.BadgeSyncLambda) writes through. */
    val preference: PreferenceCache
        get() = target

    /** The stored update record, or null when none is stored. */
    fun loadAppUpdateData(): AppUpdateCache? =
        target.getString("PREFERENCE_APP_UPDATE_DATA")?.let { ResponseMapper(26).invoke(JSObject(it)) as AppUpdateCache }

    fun saveAppUpdateData(data: AppUpdateCache) {
        target.putString("PREFERENCE_APP_UPDATE_DATA", data.getState().toString())
    }

    /** The stored badge record; one with neither build nor badge id when none is stored. */
    fun loadUpdateBadgeData(): BadgeCache =
        target.getString("PREFERENCE_UPDATE_BADGE_DATA")?.let { ResponseMapper(27).invoke(JSObject(it)) as BadgeCache }
            ?: BadgeCache(null, null)
}
