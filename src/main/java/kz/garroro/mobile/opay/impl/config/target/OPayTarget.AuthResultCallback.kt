/*
 * Opens an OPay mini-app only after a sign-in step has finished. AuthResultCallback holds the
 * target and the options for opening it, and onComplete opens the target only when the user
 * session is active. The callback may need to survive activity recreation, so onSaveInstanceState
 * writes every option except the actor into a Bundle under the companion's keys.
 * onRestoreInstanceState reads those options back and takes the new actor. onCompleteAction shows
 * the entrance dialog and hands it this callback.
 */
package kz.garroro.mobile.opay.impl.config.target

import android.content.Intent
import android.os.Bundle
import analytics9.TargetAnalyticData
import app.keys2.ParcelHelpers
import app.call.status.UiHelpers
import app.callback4.ActivityResultCallback
import app.model4.EnablableItem
import app.dispatch3.ActivityTaskScheduler as BaseHostActivity
import app.dispatch3.ActorContextElement as HostActivity
import app.lanlerex.KoinOwner
import app.lanlerex.KoinScope
import app.marker.OPayMiniAppBase
import app.sheet.getTitleOrNull
import app.user.session.UserSession
import androidx.fragment.app.FragmentActivity
import app.event.EntranceAnalyticsData
import entrance2.EntranceDialogs

internal class OPayTarget {
    internal class AuthResultCallback(
        private var actor: HostActivity? = null,
        private var clearFlows: Boolean = false,
        private var analyticsData: TargetAnalyticData? = null,
        private var callerMode: EnablableItem? = null,
        private var target: OPayMiniAppBase? = null,
        private var bundle: Bundle? = null,
    ) : ActivityResultCallback(), KoinOwner {

        /**
         * The scope comes from ParcelHelpers on each call, not from a field, so it is never part
         * of the saved or restored state.
         */
        override fun getKoin(): KoinScope = ParcelHelpers.getKoin()

        override fun onComplete(resultCode: Int, result: Intent?) {
            val userSession = getKoin().get<UserSession>()
            val isSessionActive = userSession.hasActiveSession()
            // resultCode and result are not read; only an active session lets the flow go on,
            // otherwise the call does nothing.
            if (!isSessionActive) return
            // actor and target both default to null; when the helper gives no pair, the method
            // returns without opening anything.
            val (actor, target) = UiHelpers.pairIfNotNull(actor, target) ?: return
            // This unchecked cast throws ClassCastException if the actor is not an
            // ActivityTaskScheduler.
            val hostActivity = actor as BaseHostActivity
            // Without a host from findAppCompatHost there is no caller to pass to open, so the
            // result is dropped.
            val wrappedActivity = hostActivity.findAppCompatHost() ?: return
            // Analytics that were saved take precedence; otherwise new data uses the host's title
            // as the start point and "opay" as the navigation item.
            val data = analyticsData ?: TargetAnalyticData(
                startedFrom = wrappedActivity.getTitleOrNull(),
                navigationItemId = "opay"
            )
            // The lambda reads the fields clearFlows, callerMode and bundle when the task runs,
            // not when it is posted.
            hostActivity.postTask {
                target.open(
                    forResult = clearFlows,
                    caller = wrappedActivity,
                    item = callerMode,
                    analyticData = data,
                    bundle = bundle
                )
            }
        }

        /**
         * A key missing from the Bundle gives null, or false for clearFlows, so a Bundle that
         * onSaveInstanceState never filled leaves the callback unable to open anything.
         */
        override fun onRestoreInstanceState(actor: HostActivity, bundle: Bundle) {
            this.actor = actor
            this.target = bundle.getParcelable(ARGS_TARGET_NAME)
            this.clearFlows = bundle.getBoolean(ARGS_CLEAR_TASK)
            this.analyticsData = bundle.getParcelable(ARGS_ANALYTICS_DATA)
            this.callerMode = bundle.getParcelable(ARGS_CALLER_CONTAINER_MODE)
            this.bundle = bundle.getBundle(ARGS_BUNDLE)
        }

        /**
         * Null fields are written as null entries, so after a round trip they are restored as
         * null.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(ARGS_TARGET_NAME, target)
            state.putBoolean(ARGS_CLEAR_TASK, clearFlows)
            state.putParcelable(ARGS_ANALYTICS_DATA, analyticsData)
            state.putParcelable(ARGS_CALLER_CONTAINER_MODE, callerMode)
            state.putBundle(ARGS_BUNDLE, bundle)
        }

        companion object {
            private const val ARGS_TARGET_NAME = "kz.garroro.mobile.opay.impl.config.target.OPayTarget#name"
            private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.opay.impl.config.target.OPayTarget#clearTask"
            private const val ARGS_ANALYTICS_DATA =
                "kz.garroro.mobile.opay.impl.config.target.OPayTarget#targetAnalyticData"
            private const val ARGS_CALLER_CONTAINER_MODE =
                "kz.garroro.mobile.opay.impl.config.target.OPayTarget#callerContainerMode"
            private const val ARGS_BUNDLE = "kz.garroro.mobile.opay.impl.config.target.OPayTarget#bundle"

            /**
             * The sign-in step of the OPay route run later (app.alipay.ClickHandler kind 5): as
             * OPayAuthFlow does without a session, the entrance dialog gets [callback] with the
             * navigation's analytics; [callback] reopens [target] once signed in.
             */
            @JvmStatic
            fun onCompleteAction(target: OPayMiniAppBase, host: FragmentActivity, callback: AuthResultCallback, analyticData: TargetAnalyticData): Any? =
                EntranceDialogs.showEntranceDialog(host, callback, EntranceAnalyticsData(analyticData))
        }
    }
}
