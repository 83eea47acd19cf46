/*
 * Resumes a pending QR payment target after an authentication step finishes. AuthResultCallback
 * keeps the actor, target, analytics origin and two mode flags. When its completion fires and the
 * session check passes, it finds a task host from the actor and posts a FlowAction carrying the
 * target and the callback itself. Target, clear flag, origin and container mode survive recreation
 * through a Bundle, while the actor is handed back only by the restore call.
 */
package kz.garroro.feature_qr_payment.target

import actions.FlowAction
import app.dispatch3.ActorContextElement as Actor
import app.callback4.ActivityResultCallback as ActorCallback
import app.dispatch3.ActivityTaskScheduler as ActorHost
import analytics.AnalyticData
import android.content.Intent
import android.os.Bundle
import di.AppComponents
import navigation.CallerMode
import commonutils.PaymentUtils
import qrpayment.QrPaymentMiniappBase as UrlTarget
import app.user.session.UserSession

internal class QrPaymentTarget {

    class AuthResultCallback(
        private var actor: Actor? = null,
        private var target: UrlTarget? = null,
        @JvmField var clearFlows: Boolean = false,
        private var startedFrom: AnalyticData? = null,
        @JvmField var containerMode: CallerMode? = null,
    ) : ActorCallback() {

        /**
         * resultCode and result are not read; only the session check decides. A missing actor,
         * target or task host ends the call early without posting anything.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            if (AppComponents.instance().featureToggle.hasActiveSession()) {
                val screenData = startedFrom ?: AnalyticData()
                val matched = PaymentUtils.notNullPair(actor, target) ?: return
                val (flow, target) = matched
                // The actor must also be an ActorHost, since this cast throws otherwise.
                val host = (flow as ActorHost).findTaskHost() ?: return
                flow.postTask(FlowAction(target, host, this, screenData, 4))
            }
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            target = bundle.getParcelable(ARGS_TARGET_NAME)
            clearFlows = bundle.getBoolean(ARGS_CLEAR_TASK)
            startedFrom = bundle.getParcelable(ARGS_STARTED_FROM)
            containerMode = bundle.getParcelable(ARG_CONTAINER_MODE)
        }

        /**
         * The actor is not written here; it comes back only through onRestoreInstanceState.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(ARGS_TARGET_NAME, target)
            state.putBoolean(ARGS_CLEAR_TASK, clearFlows)
            state.putParcelable(ARGS_STARTED_FROM, startedFrom)
            state.putParcelable(ARG_CONTAINER_MODE, containerMode)
        }

        companion object {
            private const val ARGS_TARGET_NAME = "kz.garroro.mobile.QrPaymentUrlTarget#name"
            private const val ARGS_CLEAR_TASK =
                "kz.garroro.mobile.QrPaymentUrlTarget#clearTask"
            private const val ARGS_STARTED_FROM = "kz.garroro.mobile.QrPaymentUrlTarget#startedFrom"
            private const val ARG_CONTAINER_MODE =
                "kz.garroro.mobile.QrPaymentUrlTarget#containerMode"
        }
    }
}
