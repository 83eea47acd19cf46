/*
 * Once an authentication step finishes, this callback either starts ElveRaFlow or falls back to
 * the main screen. With an active user session it starts ElveRaFlow using the stored caller mode,
 * clear-flows flag and analytics origin. Without one, it opens the main screen, but only when the
 * router back stack holds at most one entry. Its fields are the state that must survive
 * recreation: onSaveInstanceState writes them to a Bundle under the companion keys, and
 * onRestoreInstanceState reads them back and reattaches the actor that onComplete needs to reach
 * the host activity. Missing values fall back to CallerModes.DEFAULT, true for clearing flows, and
 * an AnalyticData built from the current screen id.
 */
package kz.garroro.mobile.feature_ds_settings.navigation

import actors.Actor
import actors.ActorCallback
import actors.ActorHost
import actors.FlowActivityHost
import android.content.Intent
import android.os.Bundle
import caller.resolveCallerMode
import di.AppComponents.Companion.get as B0
import di.appComponent
import flows.CallerMode
import flows.CallerModes
import go.AnalyticData
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.feature_ds_settings.flow.ElveRaFlow
import routing.toRoute
import app.user.session.UserSession

class AuthResultCallback(

    private var actor: Actor? = null,
    private var clearFlows: Boolean? = null,
    private var name: String? = null,
    private var callerMode: CallerMode? = null,
    var startedFrom: AnalyticData? = null
)
    : ActorCallback() {

    /**
     * The result code and intent are not read; only the session state picks the branch, and
     * nothing happens if there is no actor or it has no host.
     */
    override fun onComplete(resultCode: Int, result: Intent?) {

        (actor as ActorHost?)?.findAppCompatHost()?.run {
            if ((appComponent().featureToggle as UserSession).hasActiveSession()) {
                val flowStartedFrom = this@AuthResultCallback.startedFrom ?: getStartedFrom(this)
                startFlow(
                    ElveRaFlow::class.java,
                    this@AuthResultCallback.callerMode ?: CallerModes.DEFAULT,
                    this@AuthResultCallback.clearFlows ?: true
                ) { flowStartedFrom }
            } else if (routerHolder.router().backStackSize() <= 1) {
                // Nothing to go back to, so open the main screen
                navigateToMain(this)
            }
        }
    }

    private fun navigateToMain(activity: FlowActivityHost) {
        // The route comes from the screen router's current URL; if no navigator matches that
        // route, the call is skipped and nothing opens.
        appComponent().navigatorFactory.navigatorFor(B0().screenRouter.currentUrl().toRoute())?.navigate(
            activity,
            true,
            resolveCallerMode(activity),
            startedFrom ?: getStartedFrom(activity),
            null
        )
    }

    private fun getStartedFrom(activity: FlowActivityHost) = AnalyticData(
        startedFrom = (activity as SingleActivity).currentScreenId(),
        navigationItemId = name
    )

    override fun onSaveInstanceState(state: Bundle) {
        // The default is applied before saving, so an unset flag is restored as true rather than
        // null.
        state.putBoolean(ARGS_SERVICE_URL, clearFlows ?: true)
        state.putString(ARGS_NAME, name)
        state.putParcelable(ARG_CALLER_MODE, callerMode)
        state.putParcelable(ARGS_STARTED_FROM, startedFrom)
    }

    /**
     * Must run before onComplete after recreation, because the actor is not stored in the bundle
     * and is only reattached here.
     */
    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor
        clearFlows = bundle.getBoolean(ARGS_SERVICE_URL)
        name = bundle.getString(ARGS_NAME)
        callerMode = bundle.getParcelable<CallerMode>(ARG_CALLER_MODE)
        startedFrom = bundle.getParcelable<AnalyticData>(ARGS_STARTED_FROM)
    }

    companion object {
        private const val ARG_CALLER_MODE = "kz.garroro.mobile.core.navigation.targets.settings#AuthResultCallback.callerMode"
        private const val ARGS_SERVICE_URL = "kz.garroro.mobile.core.navigation.targets.settings#AuthResultCallback.clearFlows"
        private const val ARGS_STARTED_FROM = "kz.garroro.mobile.core.navigation.targets.settings#AuthResultCallback.startedFrom"
        private const val ARGS_NAME = "kz.garroro.mobile.core.navigation.targets.settings#AuthResultCallback.name"
    }
}
