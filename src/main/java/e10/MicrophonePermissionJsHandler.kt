package e10

import app.base5.BaseFragment
import app.bridge2.JSData
import app.webview.jshandlers.JsHandler
import bridge.JsHost
import kz.garroro.mobile.common_webview.jshandlers.MicrophonePermissionRequest

/**
 * Answers the page's microphone permission call: runs the RECORD_AUDIO request on [fragment], which
 * answers back through this handler.
 */
class MicrophonePermissionJsHandler(
    private val fragment: BaseFragment?,
    jsResultDelegate: JsHost?,
    jsData: JSData?
) : JsHandler(jsResultDelegate, jsData) {

    override fun execute() {
        fragment?.let {
            it.runPlatformRequest(MicrophonePermissionRequest(it.actor, this))
        }
    }
}
