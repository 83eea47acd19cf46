/*
 * Holds an activity-result callback that, once a result arrives, opens a mini-app route if the
 * user has an active session. onComplete needs both a task host activity and a route, and it fills
 * in missing analytic data from the host's module title and current flow. Its fields survive
 * process death through onSaveInstanceState and onRestoreInstanceState, which use the same four
 * bundle keys. The restore step also rebinds the actor.
 */
package kz.garroro.mobile.transfers.navigation

import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import analytics9.TargetAnalyticData
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.di4.ComponentHolder
import app.call.status.UiHelpers
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import app.model4.EnablableItem
import app.callback4.ActivityResultCallback as ActivityResultHandler
import miniapp.core.MiniAppRoute
import app.user.session.UserSession
import app.parcels.MainTransfersTarget
import app.parcels.NamedRoute

internal class SearchTarget {

    class AuthResultCallback(
        private var actor: ActorContextElement,
        private var clearFlows: Boolean,
        private var callerMode: EnablableItem?,
        private var target: MiniAppRoute,
        private var targetAnalyticData: TargetAnalyticData? = null,
    ) : ActivityResultHandler() {
        override fun onComplete(resultCode: Int, result: Intent?) {
            // If pairIfNotNull yields null, nothing opens. The actor must be an
            // ActivityTaskScheduler, or this cast throws ClassCastException.
            val (activity, route) = UiHelpers.pairIfNotNull(
                (actor as ActivityTaskScheduler).findTaskHost(),
                target
            ) ?: return
            // resultCode and result are not read; only the session state decides whether the route
            // opens.
            if ((ComponentHolder.component.userController as UserSession).hasActiveSession()) {
                MiniAppRoute.openRouteSimple(
                    defaults = 16,
                    item = callerMode,
                    caller = activity,
                    analyticData = targetAnalyticData ?: (activity as SingleActivity).let {
                        TargetAnalyticData(
                            startedFrom = it.getModuleTitle(),
                            navigationItemId = it.currentFlow?.moduleName
                        )
                    },
                    route = route,
                    forResult = clearFlows,
                )
            }
        }

        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            val tasks = actor as ActivityTaskScheduler
            // Both strings become empty when there is no context, and they only feed the fallback
            // target.
            val title = tasks.getContextOrNull()?.getString(R.string.transfers_main_header) ?: ""
            val subtitle = tasks.getContextOrNull()?.getString(R.string.transfers) ?: ""
            this.actor = actor
            clearFlows = bundle.getBoolean(ARG_CLEAR_FLOW)
            callerMode = bundle.getParcelable(ARG_CALLER_MODE)
            targetAnalyticData = bundle.getParcelable(ARG_ANALYTIC)
            // A saved target that is missing, or is not a NamedRoute, is replaced by a
            // MainTransfersTarget built from these strings.
            target = bundle.getParcelable<Parcelable>(ARG_TARGET) as? NamedRoute
                ?: MainTransfersTarget(title, subtitle)
        }

        override fun onSaveInstanceState(state: Bundle) {
            // These keys must match the ones read in onRestoreInstanceState, or the value is lost
            // on restore.
            state.putBoolean(ARG_CLEAR_FLOW, clearFlows)
            state.putParcelable(ARG_CALLER_MODE, callerMode)
            state.putParcelable(ARG_ANALYTIC, targetAnalyticData)
            state.putParcelable(ARG_TARGET, target)
        }

        companion object {
            private const val ARG_CLEAR_FLOW =
                "kz.garroro.mobile.transfers.SearchTarget#ClearFlows"
            private const val ARG_TARGET =
                "kz.garroro.mobile.transfers.SearchTarget#Target"
            private const val ARG_CALLER_MODE =
                "kz.garroro.mobile.transfers.SearchTarget#callerMode"
            private const val ARG_ANALYTIC =
                "kz.garroro.mobile.transfers.SearchTarget#TargetAnalyticData"
        }
    }
}
