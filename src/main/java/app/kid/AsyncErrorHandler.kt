package app.kid

import android.os.Build
import app.appsettings.updater.AppConfigManager
import app.navigation3.MiniAppRouter
import app.update.AppUpdateDataCacheRepository
import app.update.AppUpdateMetaInfo
import badge.BadgeCollectLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The app update's data handler: it follows the app update config ([appConfigManager]'s flow
 * under [key], badge.BadgeCollectLambda into app.callbacks.StateHandler kind 2), which decides
 * against the stored records ([cacheRepository]) whether the update dialog is to be shown
 * ([reset]); the dialog (app.callbacks.ActionDispatcher2 kind 18) counts the showing and lowers
 * the flag. [dialogShownFlag] stays null until a config asked for the dialog, and later configs
 * are then left alone.
 */
class AsyncErrorHandler(
    val appConfigManager: AppConfigManager,
    val key: String,
    val cacheRepository: AppUpdateDataCacheRepository,
    val miniAppRouter: MiniAppRouter,
    val scopeHolder: CoroutineScope,
) {

    /** This device's platform version, the one an OS update offer is compared with. */
    internal val appUpdateMeta = AppUpdateMetaInfo(Build.VERSION.RELEASE)

    /** True while the update dialog is to be shown; null until a config asked for it. */
    val dialogShownFlag = MutableStateFlow<Boolean?>(null)

    /** [dialogShownFlag], under the name the config's handler (StateHandler kind 2) checks. */
    val uiState: MutableStateFlow<Boolean?>
        get() = dialogShownFlag

    /** [cacheRepository], under the name the config's handler reads it by. */
    val targetHolder: AppUpdateDataCacheRepository
        get() = cacheRepository

    /** [cacheRepository], under the name the badge sync (badge.BadgeSyncLambda) reads it by. */
    val preferenceCache: AppUpdateDataCacheRepository
        get() = cacheRepository

    /** [miniAppRouter], under the name the badge sync sends the badge through. */
    val badgeRepository: MiniAppRouter
        get() = miniAppRouter

    init {
        scopeHolder.launch { BadgeCollectLambda(this@AsyncErrorHandler) }
    }

    /** Asks for the update dialog. */
    fun reset() {
        dialogShownFlag.value = true
    }
}
