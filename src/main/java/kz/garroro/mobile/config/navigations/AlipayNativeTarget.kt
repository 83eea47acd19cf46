/*
 * Reopens the Alipay native route after the user signs in, carrying an extra Bundle through to the
 * route. AuthResultCallback keeps the host actor, the target, a clear-flows flag, the starting
 * analytic data and that Bundle. It saves everything but the actor into the instance state and
 * reads it back on restore, where the actor arrives as a parameter. On completion with an active
 * session, it posts a task to the host that opens the route with all of these.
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
import app.alipay.AlipayNativeTarget as AlipayNativeLauncher
import app.flow.async.BaseActivity
import entrance2.EntranceDialogs
import kk.FlowUtils.pairOfNotNull

object AlipayNativeTarget {
    val name: String = "ALIPAY_NATIVE_OPEN"

    /**
     * Every constructor argument has a default, so restore can fill an empty instance.
     */
    class AuthResultCallback(
        private var actor: ActorContextElement? = null,
        private var target: AlipayNativeLauncher? = null,
        private var clearFlows: Boolean = false,
        private var startedFrom: TargetAnalyticData? = null,
        private var bundle: Bundle? = null,
    ) : ActivityResultCallback() {
        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor
            bundle.apply {
                target = getParcelable(ARGS_TARGET_NAME)
                clearFlows = getBoolean(ARGS_CLEAR_TASK)
                startedFrom = getParcelable(ARGS_STARTED_FROM)
                // The qualified this is needed because the bundle parameter of this method shadows
                // the field of the same name.
                this@AuthResultCallback.bundle = getBundle(ARGS_BUNDLE)
            }
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.apply {
                putParcelable(ARGS_TARGET_NAME, target)
                putBoolean(ARGS_CLEAR_TASK, clearFlows)
                putParcelable(ARGS_STARTED_FROM, startedFrom)
                // A null bundle is stored as null, so a restored callback passes no extra Bundle
                // to openRoute.
                putBundle(ARGS_BUNDLE, bundle)
            }
        }

        /**
         * The route opens only when a session is active, whatever resultCode and result hold.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            if (dependencies.userSession.hasActiveSession()) {
                val analyticData = startedFrom ?: TargetAnalyticData()
                // If either the actor or the target was never set or restored, nothing happens.
                pairOfNotNull(actor, target)?.let { (actor, target) ->
                    val host = actor as ActorHost
                    // If the host cannot find a task host, onComplete returns without opening
                    // anything.
                    val router = host.findTaskHost() ?: return
                    host.postTask {
                        MiniAppRoute.openRoute(
                            target = target,
                            router = router,
                            clearFlows = clearFlows,
                            analyticData = analyticData,
                            bundle = bundle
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
             * The sign-in step of the route's navigate run later (app.alipay.ClickHandler kind 2): the
             * entrance dialog gets [callback], which opens the route again once signed in.
             */
            @JvmStatic
            fun completeAuthLaunch(target: AlipayNativeLauncher, activity: BaseActivity, callback: AuthResultCallback, analyticData: TargetAnalyticData): Any? =
                EntranceDialogs.showEntranceDialog(activity, callback)
            /**
             * The key for the extra Bundle that is passed on to openRoute.
             */
            private const val ARGS_BUNDLE = "kz.garroro.mobile.AlipayNativeTarget#bundle"

        }
    }

}
