/*
 * Reads the cached value for storageKey through the navigator's web preferences gateway, passing
 * expireDateInterval from platformSettings.webStorage or the default interval when that object is
 * absent, and shows the result as the badge count, or 0 when nothing comes back. Only the badge
 * update switches to the main dispatcher.
 */
package app.webview.permissions

import app.core.HostNavigator
import app.coroutines4.UnitHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.garroro.core_ui.common.views.icon_badge.view.IconBadge

suspend fun expireWebStorage(viewModel: HostNavigator, storageKey: String, viewBadge: IconBadge) {
    val webPreferencesGateway = viewModel.webPreferencesGateway
    val webStorageSettings =
        UnitHolder.getUnit().appSettings.getJson("platformSettings")?.optJSONObject("webStorage")
    val readCachedValue = webPreferencesGateway.readCachedValue(
        // default: 30 days in milliseconds
        webStorageSettings?.optLong("expireDateInterval")
            ?: 2592000000L,
        storageKey,
    )
    val value = readCachedValue?.toInt() ?: 0
    withContext(Dispatchers.Main) {
        viewBadge.setCount(value)
    }
}
