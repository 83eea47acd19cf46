/*
 * Holds the callback that, once an auth activity returns, continues to the set-PIN route if the
 * user now has an active session. The router and deep link survive recreation through the Bundle
 * save and restore pair. onComplete reads them back, builds analytics data when none was given,
 * and launches the route on the activity hosting the router.
 */
package kz.garroro.feature_set_pincode.navigation

import analytics9.TargetAnalyticData
import android.content.Intent
import android.os.Bundle
import app.callback4.ActivityResultCallback
import app.chat.model2.DeepLink2
import di.AppComponents.Companion.get as getAppComponent
import app.user.session.UserSession
import kz.garroro.feature_set_pincode.R
import kz.garroro.mobile.core.SingleActivity
import app.dispatch3.ActorContextElement as Router
import app.dispatch3.ActivityTaskScheduler as RouterFragment

internal class SetPinCodeTarget : Target {

    class AuthResultCallback(
        private var actor: Router? = null,
        private var url: DeepLink2? = null,
        var startedFrom: TargetAnalyticData? = null,
        var miniAppName: String? = null
    ) : ActivityResultCallback() {

        /**
         * resultCode and result are never read; the only gates are a non-null actor and an active
         * session on the user session from the app component.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            val actor = actor
            if (actor != null && (getAppComponent().userSession as UserSession).hasActiveSession()) {
                val url = url
                // Falls back to analytics data built from the host activity's module title and the
                // localized set-PIN title; either part is null when the router has no host or no
                // context.
                val startedFrom = startedFrom ?: TargetAnalyticData(
                    (actor as RouterFragment).findTaskHost()?.let { (it as SingleActivity).moduleTitle },
                    screenName = (actor as RouterFragment).getContextOrNull()?.getString(R.string.set_pin_title)
                )
                val miniAppName = miniAppName
                // Opens the set-pincode route from the activity hosting the caller
                val caller = actor as RouterFragment
                val activity = caller.findTaskHost()
                // With no host activity the route is not launched and the auth result is dropped
                // without notice.
                if (activity != null) {
                    activity.launch {
                        setPincodeRoute(url, caller, startedFrom, null, miniAppName, activity)
                    }
                }
            }
        }

        /**
         * Only url and startedFrom come back from the bundle; miniAppName is not part of the saved
         * state, so it keeps whatever this instance already holds.
         */
        override fun onRestoreInstanceState(actor: Router, bundle: Bundle) {
            this.actor = actor
            this.url = bundle.getParcelable(ARGS_SERVICE_URL)
            this.startedFrom = bundle.getParcelable(ARGS_STARTED_FROM)
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(ARGS_SERVICE_URL, url)
            state.putParcelable(ARGS_STARTED_FROM, startedFrom)
        }

        companion object {
            private const val ARGS_SERVICE_URL = "kz.garroro.mobile.SetPincodeRoute.AuthResultCallback#Url"
            private const val ARGS_STARTED_FROM = "kz.garroro.mobile.SetPincodeRoute.AuthResultCallback#startedFrom"
        }
    }

}
