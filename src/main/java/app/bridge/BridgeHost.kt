package app.bridge

import app.bridgepayload.BridgePayload
import app.webview.jshandlers.JsData

/**
 * What the web bridge commands (app.webbridge.WebBridgeAction) ask of the screen that shows the
 * page. Calls that carry a [JsData] request id let the host answer the page later.
 */
interface BridgeHost {

    fun openVideo(url: String, requestId: String?)

    fun onBridgeEvent()

    fun handlePayload(payload: BridgePayload, requestId: String?)

    fun isAuthorized(): Boolean

    /** Hands the call on with the page side that made it, which gets the answer. */
    fun dispatch(source: JsResultDelegate?, jsData: JsData?)

    fun openCheck(checkId: String, requestId: String?)

    fun onCancel()

    fun applyParams(params: Map<String, Any?>?)

    fun onBridgeRequest()

    fun onBridgeFinish()
}
