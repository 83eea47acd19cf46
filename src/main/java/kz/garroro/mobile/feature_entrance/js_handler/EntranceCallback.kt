/*
 * Passes an actor's result on to an AuthorizeJSHandler callback. The stored authorize data is
 * applied first, and then the handler proceeds or cancels. Handler and data survive recreation
 * through a Bundle. onSaveInstanceState writes the authorize data and the handler's jsData.
 * onRestoreInstanceState reads both back and rebuilds the handler around the restored actor.
 */
package kz.garroro.mobile.feature_entrance.js_handler

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import shortcut.ShortcutCallback
import bridge.JsHost as ShortcutFragment
import kz.garroro.mobile.core.web.model.AuthorizeData
import app.AppHolder
import jshandler.AuthorizeJSHandler
import actor.Actor
import actor.ActorCallback

class EntranceCallback(
    private var actor: Actor? = null,
    private var authorizeData: AuthorizeData? = null,
    private var jsHandler: AuthorizeJSHandler? = null
) : ActorCallback() {

    private companion object {
        /**
         * Bundle keys for the saved authorize data and JS data; save and restore must use the same
         * keys.
         */
        const val ARGS_AUTH_DATA =
            "kz.garroro.mobile.feature_entrance.js_handler.AuthorizeJSHandler.EntranceCallback" +
                    "#argsAuthData"
        const val ARGS_JS_DATA =
            "kz.garroro.mobile.feature_entrance.js_handler.AuthorizeJSHandler.EntranceCallback" +
                    "#argsJsData"
    }

    /**
     * Returns silently when the handler, its callback or authorizeData is null, so nothing is
     * applied in that case.
     */
    override fun onComplete(resultCode: Int, result: Intent?) {
        jsHandler?.callback?.run {
            val authData = authorizeData ?: return

            // Runs with the callback as receiver, so the data reaches the callback before either
            // outcome.
            applyAuthorizeData(authData)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // RESULT_OK only proceeds when the errorConfig value is non-null; otherwise it
                    // cancels, just like RESULT_CANCELED. Any other code applies the data and does
                    // nothing more.
                    val isDiagnosticsEnabled = AppHolder.components().featureToggle.errorConfig?.value != null

                    if (isDiagnosticsEnabled && jsHandler != null) {
                        jsHandler?.proceed()
                    } else {
                        jsHandler?.cancel()
                    }
                }
                Activity.RESULT_CANCELED -> jsHandler?.cancel()
            }
        }
    }

    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) = with(bundle) {
        this@EntranceCallback.actor = actor
        authorizeData = getParcelable(ARGS_AUTH_DATA)
        // The actor stands in as fragment and callback only if it implements those types;
        // otherwise those arguments are null.
        jsHandler = AuthorizeJSHandler(
            actor = actor,
            fragment = actor as? ShortcutFragment,
            shortcutJsData = getParcelable(ARGS_JS_DATA),
            callback = actor as? ShortcutCallback
        )
    }

    override fun onSaveInstanceState(state: Bundle) = with(state) {
        putParcelable(ARGS_AUTH_DATA, authorizeData)
        putParcelable(ARGS_JS_DATA, jsHandler?.jsData)
    }
}
