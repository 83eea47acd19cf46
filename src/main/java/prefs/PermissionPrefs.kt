package prefs

import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.PreferenceMap

/**
 * The user's last answer to the camera permission request, as the face check screen stores it
 * (FaceCheckPermissionCallback: true on grant, false on cancel), kept across launches.
 */
object PermissionPrefs {

    // Chosen: the first commit names neither the preferences file nor the key.
    private const val PREFERENCES_NAME = "kz.garroro.mobile.permissions"
    private const val KEY_CAMERA_GRANTED = "camera_granted"

    // Opened on first use, when the application context is set.
    private val preferences by lazy { PreferenceMap(App.context, PREFERENCES_NAME) }

    @JvmStatic
    fun setCameraGranted(granted: Boolean) {
        preferences.putBoolean(KEY_CAMERA_GRANTED, granted)
    }
}
