package di

import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.core.PreferenceMap

/**
 * The newer host's access to the app-wide services it needs itself: the analytics tracker (user
 * properties) and the store of permissions the user refused for good (the same preferences and
 * keys as the older AppPreferences.setPermissionRequestDenied).
 */
object CoreVM {

    @JvmStatic
    fun getComponent(): Component = Component

    object Component {
        /** Gives the tracker, or null before analytics is available. */
        val analyticsTrackerProvider: (() -> Analytics?)? = { Analytics }

        val permissionStorage = PermissionStorage
    }

    object PermissionStorage {
        private val preferences by lazy { PreferenceMap(GarroroKzApp.context, "kz.garroro.mobile.app") }

        /** Stores whether the permission may still be asked for; false once refused for good. */
        fun save(permission: String, value: Boolean) {
            preferences.putBoolean(permission, value)
        }
    }
}
