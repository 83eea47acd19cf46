/*
 * Handles two bridge calls by mode. Mode 0 posts the call's returnCallback to the actor's
 * scheduler, and any other mode posts the call's JSON params. Either way, the call fails when that
 * value is null.
 */
package app.webview.jshandlers

import app.bridge2.JSData
import app.cell.state.DispatchingFunction
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.webview.host.JsHandlerDelegate
import bridge.JsHost

class ResultUrlHandler(
    val jsHandlerDelegate: JsHandlerDelegate?,
    val actor: ActorContextElement,
    jsResultDelegate: JsHost?,
    jsData: JSData?,
    val mode: Int
) : JsHandler(jsResultDelegate, jsData) {

    override fun execute() {
        when (mode) {
            0 -> {
                // With a null returnCallback, the fail reply also carries a null callback.
                val redirectUrl = jsData?.returnCallback
                if (redirectUrl != null) {
                    (actor as ActivityTaskScheduler).postTask(DispatchingFunction(24, this, redirectUrl))
                } else {
                    fail()
                }
            }
            else -> {
                val params = jsData?.jsonParams
                if (params != null) {
                    (actor as ActivityTaskScheduler).postTask(DispatchingFunction(25, this, params))
                } else {
                    fail()
                }
            }
        }
    }
}
