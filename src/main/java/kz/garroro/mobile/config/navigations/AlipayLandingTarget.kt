/*
 * Reopens the Alipay landing route after the user signs in. AuthResultCallback holds the host
 * actor, the target, a clear-flows flag and the analytic data of where it started. It saves the
 * last three through a Bundle; on restore it reads them back and gets the actor as a parameter.
 * When the result arrives with an active session, it posts a task to the host that opens the route
 * through MiniAppRoute.
 */
package kz.garroro.mobile.config.navigations

import android.content.Intent
import android.os.Bundle
import app.dispatch3.ActorContextElement
import actor.ActorHost
import analytics9.TargetAnalyticData
import di.dependencies
import miniapp.core.MiniAppRoute
import app.callback4.ActivityResultCallback
import app.alipay.AlipayLandingTarget as AlipayLandingLauncher
import app.flow.async.BaseActivity
import entrance2.EntranceDialogs
import kk.FlowUtils.pairOfNotNull

object AlipayLandingTarget {
    val name = "ALIPAY_OPEN"

    /**
     * Every constructor argument has a default, so the callback can be created empty and filled
     * later by onRestoreInstanceState.
     */
    class AuthResultCallback(
        private var actor: ActorContextElement? = null,
        private var target: AlipayLandingLauncher? = null,
        private var clearFlows: Boolean = false,
        private var startedFrom: TargetAnalyticData? = null,
    ) : ActivityResultCallback() {
        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor
            bundle.apply {
                target = getParcelable(ARGS_TARGET_NAME)
                clearFlows = getBoolean(ARGS_CLEAR_TASK)
                startedFrom = getParcelable(ARGS_STARTED_FROM)
            }
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.apply {
                putParcelable(ARGS_TARGET_NAME, target)
                putBoolean(ARGS_CLEAR_TASK, clearFlows)
                putParcelable(ARGS_STARTED_FROM, startedFrom)
            }
        }

        /**
         * resultCode and result are not read. Only whether a session is now active decides if the
         * route opens.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            if (dependencies.userSession.hasActiveSession()) {
                // If there is no starting analytic data, an empty TargetAnalyticData is used.
                val analyticData = startedFrom ?: TargetAnalyticData()
                // If the actor or the target is null, nothing is opened.
                pairOfNotNull(actor, target)?.let { (actor, target) ->
                    val host = actor as ActorHost
                    // With no task host, onComplete returns without posting anything.
                    val router = host.findTaskHost() ?: return
                    host.postTask {
                        MiniAppRoute.openRoute(
                            target = target,
                            router = router,
                            clearFlows = clearFlows,
                            analyticData = analyticData,
                        )
                    }
                }
            }
        }

        companion object {
            private const val ARGS_TARGET_NAME = "kz.garroro.mobile.AlipayNativeTarget#name"
            private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.AlipayNativeTarget#clearTask"
            private const val ARGS_STARTED_FROM = "kz.garroro.mobile.AlipayNativeTarget#startedFrom"

            /**
             * The sign-in step of the route's navigate run later (app.alipay.ClickHandler kind 0): the
             * entrance dialog gets [callback], which opens the route again once signed in.
             */
            @JvmStatic
            fun completeAuthLaunch(target: AlipayLandingLauncher, activity: BaseActivity, callback: AuthResultCallback, analyticData: TargetAnalyticData): Any? =
                EntranceDialogs.showEntranceDialog(activity, callback)
        }
    }
}
