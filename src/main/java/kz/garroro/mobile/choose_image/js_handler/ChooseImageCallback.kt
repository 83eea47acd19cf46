/*
 * Bridges the result of an image-choosing flow back to a web page through a ChooseImageHandler.
 * Across a save and restore, only the handler's JS data is kept in the Bundle; the handler is
 * rebuilt from the restored actor's fragment. onComplete then turns each known result state into a
 * status JSON sent through that handler.
 */
package kz.garroro.mobile.choose_image.js_handler

import android.os.Bundle
import bridge.JsHost as ShortcutFragment
import c70.CookieHelper
import app.bridge2.JSData as ShortcutJsData
import app.json.JSObject as ChatAttachment
import ka.JsonHelper
import kz.garroro.mobile.choose_image.AbstractChooseImageRequest
import p00.ChooseImageHandler
import q00.CancelledState
import q00.ErrorState
import q00.FailedState
import q00.InformerSavedState
import q00.NeutralState
import v30.Actor
import v30.ActorHost

class ChooseImageCallback(
    actor: Actor? = null,
    params: InformerSavedState? = null,
    isShowingActionBar: Boolean = false,
    private var chooseImage: ChooseImageHandler? = null,
    cookieHelper: CookieHelper? = null
) : AbstractChooseImageRequest(actor, params, isShowingActionBar, cookieHelper) {

    companion object {
        private const val JS_DATA = "kz.garroro.mobile.common_webview.jshandlers.ChooseImageCallback#JsData"
    }

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        super.onRestoreInstanceState(actor, state)
        this.actor = actor
        val shortcutFragment = (actor as ActorHost).fragment as? ShortcutFragment
        val cookieHelper = (actor as ActorHost).fragment as? CookieHelper
        val jsData = state.getParcelable<ShortcutJsData>(JS_DATA)
        // The handler is rebuilt with false as its fourth argument; if the fragment is not a
        // ShortcutFragment or a CookieHelper, null is passed for that argument.
        chooseImage = ChooseImageHandler(actor, shortcutFragment, jsData, false, cookieHelper)
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        val chooseImage = this.chooseImage
        // Stores null when no handler is attached, so the next restore builds a handler with null
        // JS data.
        state.putParcelable(JS_DATA, chooseImage?.jsData)
    }

    override fun onComplete(result: Any?) {
        // Result types other than these four are ignored, and no reply reaches the page.
        when (result) {
            is ErrorState -> {
                // An ErrorState is reported to the page as status SUCCESS, carrying its xhrStatus
                // and always a body.
                val json = JsonHelper.of(null, "status", "SUCCESS")
                json.putValue(result.xhrStatus, "xhrStatus")
                json.putObject("body", ChatAttachment(result.body))
                chooseImage?.sendSuccess(json)
            }
            is FailedState -> {
                val json = JsonHelper.of(null, "status", "FAILED")
                json.putValue(result.xhrStatus, "xhrStatus")
                val body = result.body
                // Unlike the SUCCESS branch, the body is attached only when present, so a failure
                // can carry just status and xhrStatus.
                if (body != null) {
                    json.putObject("body", ChatAttachment(body))
                }
                chooseImage?.sendFailure(json)
            }
            is CancelledState -> {
                chooseImage?.sendResultAndClosePage("status" to "CANCELED")
            }
            is NeutralState -> {
                // A NeutralState is the only result reported as PERMISSION_DENIED, through its own
                // handler call.
                chooseImage?.sendPermissionDenied("status" to "PERMISSION_DENIED")
            }
        }
    }
}
