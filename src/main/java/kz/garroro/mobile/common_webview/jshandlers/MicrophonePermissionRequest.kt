/*
 * Connects the microphone permission flow to a web page through a MicrophonePermissionJsHandler.
 * Saving keeps only the handler's JS data; restoring rebuilds the handler from the actor's
 * fragment. onComplete turns the flow's results into replies to the page.
 */
package kz.garroro.mobile.common_webview.jshandlers

import android.os.Bundle
import bridge.JsHost as ShortcutFragment
import e10.MicrophonePermissionJsHandler
import e10.PermissionDenied
import e10.PermissionGranted
import e10.ReturnedFromSettings
import app.bridge2.JSData as ShortcutJsData
import v30.Actor
import v30.ActorHost

class MicrophonePermissionRequest(
    actor: Actor? = null,
    var microphonePermissionJsHandler: MicrophonePermissionJsHandler? = null
) : AbstractMicrophonePermissionRequest(actor) {

    companion object {
        private const val JS_DATA = "kz.garroro.mobile.common_webview.jshandlers.MicrophonePermissionRequest#JsData"
    }

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        super.onRestoreInstanceState(actor, state)
        // Uses the fragment when it is a ShortcutFragment, otherwise the actor's dialog; null if
        // neither is.
        val shortcutFragment = (actor as ActorHost).fragment as? ShortcutFragment
            ?: actor.dialog as? ShortcutFragment
        val jsData = state.getParcelable<ShortcutJsData>(JS_DATA)
        microphonePermissionJsHandler = MicrophonePermissionJsHandler(actor.fragment, shortcutFragment, jsData)
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        val microphonePermissionJsHandler = this.microphonePermissionJsHandler
        state.putParcelable(JS_DATA, microphonePermissionJsHandler?.jsData)
    }

    override fun onComplete(result: Any?) {
        when (result) {
            // The flag is sent as the string "true" or "false", not as a boolean.
            PermissionGranted -> {
                microphonePermissionJsHandler?.succeedWithParams("hasPermission" to "true")
            }
            PermissionDenied -> {
                microphonePermissionJsHandler?.succeedWithParams("hasPermission" to "false")
            }
            // After a return from settings the page gets a reply with no hasPermission value.
            ReturnedFromSettings -> {
                microphonePermissionJsHandler?.succeed()
            }
            else -> {}
        }
    }
}
