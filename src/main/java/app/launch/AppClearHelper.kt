package app.launch

import app.placeholder.PlaceholderService
import cleanup.ClearAppType

/**
 * The entrance component's app-clear helper (MiniAppAuthBinding, entrance constructor, stored in the
 * mainLauncher slot): the app's cache clear, as the scenario dependencies' appClearHelper is the
 * CacheClearAction (a PlaceholderService).
 */
interface AppClearHelper : PlaceholderService {

    /**
     * Clears the app data of [clearType] before a new sign-in and calls [onCleared] when done
     * (EntranceDialogs: `taskMarker.mark(CLEAR_AUTH_V2, AlertConfig(19))`, whose callback logs
     * "app clear finished").
     */
    fun mark(clearType: ClearAppType, onCleared: () -> Any?) {
        clearCache(clearType) { onCleared() }
    }
}
