/*
 * Reads a cached main-page pattern from the host's web storage and then renders from it on the
 * main thread.
 */
package app.mainpage

import app.loader.WebStorageHolder
import app.model4.Feature
import app.zenvania.ActivityCallbacks
import app.appsettings.updater.AppConfigManager
import app.widgets.binding.WidgetBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.garroro.feature_main_native.kkz_impl.flow.MainPageNativeFlow
import org.koin.core.context.GlobalContext

internal class MainPageCacheLoader(
    private val host: WidgetBinding,
    private val cacheKey: String,
    private val bridge: ActivityCallbacks,
    private val miniapp: Feature,
    private val flow: MainPageNativeFlow,
) {

    suspend fun load() {
        // The host's layoutView must be a WebStorageHolder, or the cast throws. A webStorage
        // object without expireDateInterval gives 0 from optLong, not the default.
        val cachedPattern = (host.layoutView as WebStorageHolder).readCachedValue(
            GlobalContext.get().get<AppConfigManager>().getMiniAppConfig("platformSettings")
                ?.optJSONObject("webStorage")
                ?.optLong("expireDateInterval")
                ?: 2592000000L, // 30 days in milliseconds
            cacheKey,
        )
        // When nothing is cached, the pattern is 0.
        val pattern = cachedPattern?.toInt() ?: 0
        // Storage is read on the caller's dispatcher, and only the rendering moves to Main.
        withContext(Dispatchers.Main) {
            readMainPageCache(
                bridge = bridge,
                pattern = pattern,
                miniapp = miniapp,
                host = host,
                flow = flow,
            )
        }
    }
}
