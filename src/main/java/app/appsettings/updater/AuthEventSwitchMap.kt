package app.appsettings.updater

import app.remote.AuthEvent

/**
 * The branch SettingsTypeHandler's refetch takes for each [AuthEvent], by ordinal: 1 for LOG_OUT
 * (the stored metadata dropped first, as [AppConfigManager.logOut] does), 2 for MANUAL (the fetch
 * on sign-in, skipped while the "AppSettingsSignInIgnore" feature is on), 0 (a plain refetch) for
 * the others.
 */
object AuthEventSwitchMap {

    @JvmField
    val authEventMap: IntArray = IntArray(AuthEvent.entries.size).also { map ->
        map[AuthEvent.LOG_OUT.ordinal] = 1
        map[AuthEvent.MANUAL.ordinal] = 2
    }
}
