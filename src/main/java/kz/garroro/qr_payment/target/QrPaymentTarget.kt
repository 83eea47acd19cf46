/*
 * Resumes a QR payment mini-app once the user has signed in. AuthResultCallback holds the actor,
 * target, flag, analytics and container item. It saves all of them except the actor into a Bundle
 * and restores them with a freshly supplied actor. On completion, if a session is active, it opens
 * the target through the actor's task scheduler. invokeOnComplete hands the callback to the
 * mini-app router, which runs the sign-in step.
 */
package kz.garroro.qr_payment.target

import android.content.Intent
import android.os.Bundle
import analytics9.TargetAnalyticData
import app.callback4.ActivityResultCallback
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.model4.EnablableItem
import app.call.status.UiHelpers.Companion.pairIfNotNull
import miniapp.core.MiniAppRoute
import app.user.session.ServiceLocator
import qrpayment.QrPaymentMiniappBase
import app.flow.async.BaseActivity
import di.AppComponents

class QrPaymentTarget {

    /**
     * Every field is a var so that onRestoreInstanceState can refill it after the activity is
     * recreated.
     */
    class AuthResultCallback(
        private var actor: ActorContextElement? = null,
        private var target: QrPaymentMiniappBase? = null,
        private var clearFlows: Boolean = false,
        private var startedFrom: TargetAnalyticData? = null,
        private var containerMode: EnablableItem? = null
    ) : ActivityResultCallback() {

        override fun onComplete(resultCode: Int, data: Intent?) {
            val session = ServiceLocator.get().userSession

            // Without an active session nothing opens. The result code and data are never read.
            if (session.hasActiveSession()) {
                // Analytics falls back to a fresh TargetAnalyticData when none was given.
                val analytics = startedFrom ?: TargetAnalyticData()

                // Proceeds only when pairIfNotNull returns non-null, and unpacks the pair into the
                // actor and the target.
                pairIfNotNull(actor, target)?.let { (actor, target) ->
                    val scheduler = actor as ActivityTaskScheduler
                    // The cast throws if the actor is not an ActivityTaskScheduler. With no task
                    // host, onComplete returns without opening anything.
                    val host = scheduler.findTaskHost() ?: return
                    // The target is opened from a posted task rather than inline, and clearFlows
                    // is passed as forResult.
                    scheduler.postTask {
                        target.open(
                            caller = host,
                            forResult = clearFlows,
                            item = containerMode,
                            analyticData = analytics
                        )
                    }
                }
            }
        }

        /**
         * The actor is not saved, because onRestoreInstanceState receives it again as an argument.
         */
        override fun onSaveInstanceState(state: Bundle) {
            with(state) {
                putParcelable(ARGS_TARGET_NAME, target)
                putBoolean(ARGS_CLEAR_TASK, clearFlows)
                putParcelable(ARGS_STARTED_FROM, startedFrom)
                putParcelable(ARG_CONTAINER_MODE, containerMode)
            }
        }

        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor

            // Keys must match those written in onSaveInstanceState. A missing key restores null,
            // or false for clearFlows.
            with(bundle) {
                target = getParcelable(ARGS_TARGET_NAME)
                clearFlows = getBoolean(ARGS_CLEAR_TASK)
                startedFrom = getParcelable(ARGS_STARTED_FROM)
                containerMode = getParcelable(ARG_CONTAINER_MODE)
            }
        }

        companion object {
            private const val ARGS_TARGET_NAME = "kz.garroro.mobile.QrPaymentUrlTarget#name"
            private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.QrPaymentUrlTarget#clearTask"
            private const val ARGS_STARTED_FROM = "kz.garroro.mobile.QrPaymentUrlTarget#startedFrom"
            private const val ARG_CONTAINER_MODE = "kz.garroro.mobile.QrPaymentUrlTarget#containerMode"

            /**
             * The sign-in step of the QR payment targets' navigate run later (app.alipay.ClickHandler
             * kind 21): as QrPaymentTokenTarget/QrPaymentLinkTarget do without a session, the app's
             * mini-app router authorizes first and [callback] continues once signed in.
             */
            @JvmStatic
            fun invokeOnComplete(target: QrPaymentMiniappBase, activity: BaseActivity, callback: AuthResultCallback, analyticData: TargetAnalyticData): Any? =
                AppComponents.instance().miniAppRouter.dispatchAction(activity, callback, analyticData)
        }
    }
}
