/*
 * Handles the result of an entrance activity and reports it either to a Kotlin callback or to a JS
 * bridge. EntranceCallback first tries the boolean callback with whether the user session is
 * active. Only when that callback is absent does it pass the stored payload to the bridge callback
 * and send SUCCESS or FAILED, with the return callback name, to the JS host. The payload and the
 * return callback name are written to and read from the bundle under the same keys by
 * onSaveInstanceState and onRestoreInstanceState.
 */
package kz.garroro.mobile.auth

import app.callback4.ActivityResultCallback
import app.dispatch3.ActorContextElement
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import entrance2.EntranceComponentHolder
import jsbridge.BridgeCallback
import bridge.JsHost
import app.analytics.event3.AnalyticsPayload
import app.user.session.ServiceLocator
import app.user.session.UserSession

class AuthContextImpl {

    class EntranceCallback(
        private var actor: ActorContextElement? = null,
        private var authorizeData: AnalyticsPayload? = null,
        private var returnCallback: String? = null,
        private var entranceCallback: ((Boolean) -> Unit)? = null,
        private val commonJsFunctionDelegate: BridgeCallback? = null,
        private val jsResultDelegate: JsHost? = null
    ) : ActivityResultCallback() {

        /**
         * A set entranceCallback skips the JS path entirely, and a null commonJsFunctionDelegate
         * or authorizeData means nothing is reported.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            entranceCallback?.let {
                it((ServiceLocator.instance().userSession as UserSession).hasActiveSession())
            } ?: run {
                commonJsFunctionDelegate?.let { callback ->
                    authorizeData?.let { request ->
                        callback.handleAuthorizeData(request)
                        // Result codes other than OK and CANCELED send nothing, so the JS side
                        // gets no reply for them.
                        when (resultCode) {
                            Activity.RESULT_OK -> {
                                // An OK result alone is not enough: SUCCESS is sent only when the
                                // active session has an ssoTicket, otherwise FAILED.
                                if ((EntranceComponentHolder.component().appSettings as UserSession).activeSession?.ssoTicket != null) {
                                    jsResultDelegate?.sendResult(
                                        null,
                                        SUCCESS,
                                        returnCallback
                                    )
                                } else {
                                    jsResultDelegate?.sendResult(null, FAILED, returnCallback)
                                }
                            }
                            Activity.RESULT_CANCELED -> {
                                jsResultDelegate?.sendResult(null, FAILED, returnCallback)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Only authorizeData and returnCallback come from the bundle, while entranceCallback and
         * both delegates keep what this instance was constructed with.
         */
        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor
            authorizeData = bundle.getParcelable(ARGS_AUTH_DATA)
            returnCallback = bundle.getString(RETURN_CALLBACK)
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(ARGS_AUTH_DATA, authorizeData)
            state.putString(RETURN_CALLBACK, returnCallback)
        }

        /**
         * Changing a bundle key here stops state saved under the old key from being restored.
         */
        companion object {
            private const val SUCCESS = "SUCCESS"
            private const val FAILED = "FAILED"
            private const val ARGS_AUTH_DATA =
                "kz.garroro.web.webview.js_handlers.AuthorizeJSHandler.EntranceCallback#argsAuthData"
            private const val RETURN_CALLBACK = "kz.kaspibusiness.app.auth.PayAuthorizationProviderImpl.EntranceCallback#returnCallback"
        }
    }
}
