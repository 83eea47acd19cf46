/*
 * Reports the result of an activity started by an actor to a web page, by running JavaScript in
 * the WebPageFragment attached to that actor. It keeps a success function name, an optional cancel
 * function name and the actor. The two names are saved to a bundle and restored together with a
 * new actor. The intent and result code are ignored: the feature toggle and the payload it holds
 * decide which script runs.
 */
package kz.garroro.web.webview_impl.legacy.callback

import android.content.Intent
import android.os.Bundle
import kz.garroro.mobile.core.web.WebPageFragment
import org.json.JSONObject
import v30.Actor
import v30.ActorCallback
import ww0.AppServices

/**
 * With the no-arg constructor every field stays null until onRestoreInstanceState fills it in.
 */
class EntranceCallback() : ActorCallback() {
    private var cancelCallback: String? = null
    private var functionName: String? = null
    private var actor: Actor? = null
    /**
     * @param cancelCallback   не обязательное поле.
     */
    constructor(actor: Actor?, functionName: String, cancelCallback: String?) : this() {
        this.actor = actor
        this.functionName = functionName
        this.cancelCallback = cancelCallback
    }

    override fun onComplete(resultCode: Int, result: Intent?) {
        val actor = actor
        val host = actor?.fragment
        val fragment = host as? WebPageFragment?
        if (fragment != null) {
            val webPageView = fragment.webPageView
            // The view is notified before any script runs, whichever branch follows.
            webPageView?.onResultReceived()
            if (AppServices.instance().featureToggle.isEnabled()) {
                val payload = AppServices.instance().featureToggle.scanPayload
                val text = payload?.text
                // With the toggle on but no payload text or no function name, no script runs, and
                // the cancel callback is not used either.
                if (text != null && functionName != null) {
                    fragment.executeScript("$functionName(${JSONObject.quote(text)})")
                }
            } else {
                if (cancelCallback != null) {
                    // Example: cancelCallback "onCancel" runs onCancel() with no arguments.
                    fragment.executeScript("$cancelCallback()")
                }
            }
        }
    }

    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        // Either name comes back null if its key is absent, and onComplete then skips the matching
        // script.
        this.actor = actor
        functionName = bundle.getString(ARGS_FUNCTION_NAME)
        cancelCallback = bundle.getString(ARGS_CANCEL_CALLBACK)
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putString(ARGS_FUNCTION_NAME, functionName)
        state.putString(ARGS_CANCEL_CALLBACK, cancelCallback)
    }

    private companion object {
        private const val ARGS_FUNCTION_NAME = "kz.garroro.mobile.feature_web_miniapp.impl.legacy.callback.EntranceCallback.FunctionName"
        private const val ARGS_CANCEL_CALLBACK = "kz.garroro.mobile.feature_web_miniapp.impl.legacy.callback.EntranceCallback.CancelCallback"
    }
}
