package app.cache3

import androidx.fragment.app.Fragment
import app.bridge2.JSData
import app.dispatch3.ActorContextElement
import app.model4.WebConfigurationMiniApp
import app.webview.jshandlers.JsHandler
import bridge.BridgeCallback
import bridge.JsHost
import cookies.TokenProvider
import webpagejs.JsPageCallbacks

/**
 * Takes the calls a web page makes through its JS bridge (app.timeout.JsBridge) and hands each to
 * the JS function the page's screen registered under that name ([jsFunctions]).
 *
 * The bridge is called on a WebView background thread; the function runs through the screen's
 * [actor], on the main thread and only while the screen lives. Its answer goes back to the page
 * through [jsHost], under the callback the page named with the call.
 *
 * [pageConfig] is the page's mini-app config; the bridge reads the functions the page may call from it.
 */
class JsFunctionsController(
    webPageConf: WebConfigurationMiniApp?,
    val context: Fragment,
    val actor: ActorContextElement,
    val bridgeCallback: BridgeCallback?,
    val jsHost: JsHost?,
    val tokenProvider: TokenProvider?,
) {

    val pageConfig: WebConfigurationMiniApp? = webPageConf

    /** The page's JS functions by the name the page calls them. */
    var jsFunctions: Map<String, JsHandler> = emptyMap()

    /** The page-level functions (back, navigation, load events) of a screen that has them. */
    var pageCallbacks: JsPageCallbacks? = null

    /** A screen that gives its page's JS functions by name, with its page callbacks. */
    constructor(
        webPageConf: WebConfigurationMiniApp?,
        context: Fragment,
        actor: ActorContextElement,
        pageCallbacks: JsPageCallbacks?,
        jsHost: JsHost?,
        jsFunctions: Map<String, JsHandler>,
    ) : this(webPageConf, context, actor, null, jsHost, null) {
        this.pageCallbacks = pageCallbacks
        this.jsFunctions = jsFunctions
    }

    /**
     * Runs the page's function [functionName] with [data] (the call's JSON parameters) and answers
     * under [contextId], the page's callback for this call. A name with no function behind it is
     * answered "FAILED", so the page's callback is never left waiting.
     */
    fun callFunction(functionName: String, data: String?, contextId: String?) {
        val function = jsFunctions[functionName]
        if (function == null) {
            actor.postTask { jsHost?.invokeJsCallback(null, "FAILED", contextId) }
            return
        }
        actor.postTask {
            // One handler object serves every call of its name: it takes this call's data and
            // answer target just before it runs.
            function.jsData = JSData(data, contextId, contextId)
            function.jsResultDelegate = jsHost
            function.execute()
        }
    }
}
