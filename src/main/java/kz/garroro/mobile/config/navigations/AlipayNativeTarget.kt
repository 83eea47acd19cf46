package kz.garroro.mobile.config.navigations

import android.content.Intent
import android.os.Bundle
import app.dispatch3.ActorContextElement
import actor.ActorHost
import analytics9.TargetAnalyticData
import di.dependencies
import miniapp.core.MiniAppRoute
import app.callback4.ActivityResultCallback
import kk.FlowUtils.pairOfNotNull

object AlipayNativeTarget: MiniAppRoute.Target {
    override val name: String = "ALIPAY_NATIVE_OPEN"

    /**
     * Same as the landing callback, plus an extra bundle forwarded to the route.
     */
    class AuthResultCallback(
        private var actor: ActorContextElement? = null,
        private var target: AlipayNativeTarget? = null,
        private var clearFlows: Boolean = false,
        private var startedFrom: TargetAnalyticData? = null,
        private var bundle: Bundle? = null,
    ) : ActivityResultCallback() {
        /**
         * The actor is supplied by the caller because it is not saved in the bundle.
         */
        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor
            bundle.apply {
                target = getParcelable(ARGS_TARGET_NAME)
                clearFlows = getBoolean(ARGS_CLEAR_TASK)
                startedFrom = getParcelable(ARGS_STARTED_FROM)
                // Qualified to set the field, since plain bundle here is the receiver parameter.
                this@AuthResultCallback.bundle = getBundle(ARGS_BUNDLE)
            }
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.apply {
                putParcelable(ARGS_TARGET_NAME, target)
                putBoolean(ARGS_CLEAR_TASK, clearFlows)
                putParcelable(ARGS_STARTED_FROM, startedFrom)
                // A null bundle is stored as null and restored as null.
                putBundle(ARGS_BUNDLE, bundle)
            }
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            // Results that arrive without an active session are ignored.
            if (dependencies.session.hasActiveSession) {
                val analyticData = startedFrom ?: TargetAnalyticData()
                // Requires both actor and target; otherwise the route is not opened.
                pairOfNotNull(actor, target)?.let { (actor, target) ->
                    val host = actor as ActorHost
                    // Exits onComplete early when no host activity is available.
                    val router = host.findTaskHost() ?: return
                    // Opened on the host so navigation happens on the host's context.
                    host.runOnHost {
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
            private const val ARGS_BUNDLE = "kz.garroro.mobile.AlipayNativeTarget#bundle"

        }
    }

}
