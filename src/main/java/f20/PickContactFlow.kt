package f20

import app.base5.BaseFragment
import app.bridge2.JSData
import app.webview.jshandlers.JsHandler
import bridge.JsHost
import kz.garroro.mobile.contacts.config.jsHandler.PickContact

/**
 * Answers the page's contact pick call: runs the contact pick request on [fragment], which answers
 * back through this flow.
 */
class PickContactFlow(
    private val fragment: BaseFragment?,
    initialData: JsHost?,
    jsData: JSData?
) : JsHandler(initialData, jsData) {

    override fun execute() {
        fragment?.let {
            it.runPlatformRequest(PickContact.PhoneNumberPickRequest(it.actor, this))
        }
    }
}
