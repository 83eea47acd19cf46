/*
 * Routes a finished transfers flow to an OpenShortcut: a success, failure or cancel result calls
 * the shortcut's matching handler. It saves the shortcut's JS data under its own key, in addition
 * to what the base request saves, and on restore first lets the base request run, then rebuilds
 * the shortcut from that data with the restored actor.
 */
package kz.garroro.mobile.transfers

import android.os.Bundle
import actors.Actor
import actors.ActorHost
import shortcutscreen.ShortcutFragment
import transfershortcut.OpenShortcut
import transferresult.TransfersCancel
import transferresult.TransfersFailure
import transferresult.TransfersResult
import transferresult.TransfersSuccess

class OpenTransfersShortcutJsHandler {

    class OpenTransfersShortcutCallback(
        actor: Actor? = null,
        targetUrl: String? = null,
        var openShortcut: OpenShortcut? = null,
    ) : OpenTransfersShortcutRequest(actor, targetUrl) {

        public override fun onRestoreInstanceState(
            actor: Actor,
            state: Bundle,
        ) {
            super.onRestoreInstanceState(actor, state)
            this.actor = actor

            // Hard cast: an actor that is not an ActorHost throws here.
            val fragment = (actor as ActorHost).fragment

            // Unlike the base request, the shortcut is rebuilt even without a shortcut fragment
            openShortcut = OpenShortcut(
                fragment = fragment as? ShortcutFragment,
                shortcutJsData = state.getParcelable(JS_DATA),
                actor = actor,
            )
        }

        public override fun onSaveInstanceState(state: Bundle) {
            super.onSaveInstanceState(state)
            // A missing shortcut stores null, so a later restore builds a shortcut with null JS
            // data.
            state.putParcelable(JS_DATA, openShortcut?.shortcutJsData)
        }

        override fun onComplete(result: TransfersResult) {
            // With no shortcut the result is dropped.
            val openShortcut = openShortcut ?: return

            // A result of any other type falls through with no call.
            when (result) {
                is TransfersSuccess -> openShortcut.onSuccess()
                is TransfersFailure -> openShortcut.onFailure()
                is TransfersCancel -> openShortcut.onCancel()
            }
        }

        companion object {
            private const val JS_DATA =
                "kz.garroro.mobile.common_webview.jshandlers.ChooseImageCallback#JsData"
        }
    }
}
