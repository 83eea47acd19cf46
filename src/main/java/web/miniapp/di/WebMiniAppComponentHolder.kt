package web.miniapp.di

import app.json.JSObject
import app.miniapp.config.ConfigMapper
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The web mini apps' module, built on first use: the bus whose events an open mini-app page
 * (web.miniapp.DravoLixFragment3, while started) hands to its page, and the mapper of a mini app's
 * `webPageConf` entry (app.miniapp.config.ConfigMapper's WEB_PAGE_CONF_MINI_APP variant, which
 * builds an app.model4.WebConfigurationMiniApp).
 */
object WebMiniAppComponentHolder {

    private val component: WebMiniAppComponent by lazy {
        WebMiniAppComponent(MiniAppEventBus(), ConfigMapper(4))
    }

    fun get(): WebMiniAppComponent = component
}

class WebMiniAppComponent(
    val eventBus: MiniAppEventBus,
    val webPageConfSerializer: (JSObject) -> Any?,
)

/**
 * Events for the open mini-app pages. Senders emit into [events]; a page collects them only while
 * started, so an event is not replayed to a page that was stopped when it came.
 */
class MiniAppEventBus {
    val events: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 16)
}
