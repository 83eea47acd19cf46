package permissiondomain

import android.content.SharedPreferences

/**
 * Records that the full-screen permission prompt was shown to the user (when it was shown
 * last), so the app does not ask again on each start.
 */
class FullScreenPermissionStartedUseCase(private val preferences: SharedPreferences) {

    operator fun invoke() {
        preferences.edit().putLong(KEY_SHOWN_AT, System.currentTimeMillis()).apply()
    }

    /** Whether the prompt has been shown before. */
    fun wasShown(): Boolean = preferences.contains(KEY_SHOWN_AT)

    private companion object {
        const val KEY_SHOWN_AT = "full_screen_permission_prompt_shown_at"
    }
}
