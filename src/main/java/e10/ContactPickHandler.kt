package e10

import app.base5.BaseFragment
import app.bridge2.JSData
import app.webview.jshandlers.JsHandler
import bridge.JsHost
import kz.garroro.mobile.common_webview.jshandlers.PhoneNumberPickRequest

/**
 * Answers the page's phone number pick call: runs the contact pick request on [fragment], which
 * answers back through this handler.
 */
class ContactPickHandler(
    private val fragment: BaseFragment?,
    jsResultDelegate: JsHost?,
    jsData: JSData?
) : JsHandler(jsResultDelegate, jsData) {

    override fun execute() {
        fragment?.let {
            it.runPlatformRequest(PhoneNumberPickRequest(it.actor, this))
        }
    }
}
