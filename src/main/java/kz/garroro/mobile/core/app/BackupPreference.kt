/*
 * Persists two previous identifiers and an interrupted-clear flag in a preference store of their
 * own. Each property reads and writes straight through to that store. The values stay until
 * clear() wipes the whole store.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.PreferenceMap

object BackupPreference {

    private const val PREV_INSTALL_ID = "PrevInstallId"
    private const val PREV_DEVICE_ID = "PrevDeviceId"
    private const val APP_CLEAR_INTERRUPTED = "AppClearInterrupted"

    private val preferences = PreferenceMap(App.context, "kz.garroro.mobile.backup")

    /**
     * Reads null until a value has been stored.
     */
    var prevInstallId: String?
        get() = preferences.getString(PREV_INSTALL_ID, null)
        set(value) {
            preferences.putString(PREV_INSTALL_ID, value)
        }
    var prevDeviceId: String?
        get() = preferences.getString(PREV_DEVICE_ID, null)
        set(value) {
            preferences.putString(PREV_DEVICE_ID, value)
        }

    /**
     * Reads false when the flag has never been written.
     */
    var appClearInterrupted: Boolean
        get() = preferences.getBoolean(APP_CLEAR_INTERRUPTED, false)
        set(value) {
            preferences.putBoolean(APP_CLEAR_INTERRUPTED, value)
        }


    fun clear() {
        preferences.clear()
        Log(this).info("cleared")
    }

}
