package jshandlers

import actors.Actor
import app.bridge2.JSData
import app.jsbridge.JsBridgeAction
import app.json.JSObject
import app.webview.jshandlers.JsHandler
import bridge.JsHost

/**
 * The JS handler of the DS calendar: answers the page's callback with the chosen period or with
 * a cancellation (OpenCalendarDsJsHandler rebuilds it from its saved jsData).
 */
class CalendarDsJsHandler(
    host: JsHost?,
    jsData: JSData?,
    val actor: Actor?,
) : JsHandler(host, jsData) {

    /** Opens the DS calendar as the bridge's kind 19 does (DravoLixFlowHandler's calendar kind). */
    override fun execute() {
        val actor = actor ?: return cancel()
        JsBridgeAction(jsResultDelegate, jsData, actor, 19).execute()
    }

    /** Sends the formatted period to the page as a success. */
    fun sendResult(result: JSObject) = succeedWithResult(result)
}
