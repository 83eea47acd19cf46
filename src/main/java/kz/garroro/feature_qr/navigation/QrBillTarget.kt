/*
 * Posts an auth flow action for a saved target once an activity result arrives, if a session is
 * active. AuthResultCallback keeps its actor, target, analytics origin and clearFlows flag. Saving
 * writes all of these except the actor to a bundle; restoring reads them back and takes the actor
 * from its argument. onComplete finds the actor's task host and posts the action to that host's
 * own actor.
 */
package kz.garroro.feature_qr.navigation

import android.content.Intent
import android.os.Bundle

import analytics.AnalyticData

import app.stub.QrBillTarget as QrBillTargetParams

import kz.garroro.mobile.core.SingleActivity

import commonutils.PaymentUtils

import authflow.AuthFlowAction

import app.dispatch3.ActorContextElement as Actor
import app.callback4.ActivityResultCallback as ActorCallback
import app.dispatch3.ActivityTaskScheduler as ActorHost

import di.AppComponents

class QrBillTarget {

    class AuthResultCallback(
        private var actor: Actor? = null,
        var clearFlows: Boolean = false,
        private var startedFrom: AnalyticData? = null,
        private var target: QrBillTargetParams? = null
    ) : ActorCallback() {

        companion object {
            private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.QrReceiptTarget.AuthResultCallback#ClearTask"
            private const val ARGS_STARTED_FROM = "kz.garroro.mobile.QrReceiptTarget.AuthResultCallback#StartedFrom"
            private const val ARGS_TARGET = "kz.garroro.mobile.QrReceiptTarget.AuthResultCallback#QrTarget"
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            // Without an active session (the feature toggle), the auth result is dropped and no flow is
            // started.
            if (AppComponents.instance().featureToggle.hasActiveSession()) {
                // A null actor, or a null result from notNullPair, skips the post.
                PaymentUtils.notNullPair((actor as ActorHost?)?.findTaskHost(), target)?.let { (flow, target) ->
                    val analyticData = startedFrom ?: AnalyticData((flow as SingleActivity).screenName(), navigationItemId = target.getName())
                    (flow.actor as ActorHost).postTask(AuthFlowAction(target, flow, this, analyticData, 2))
                }
            }
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            // Absent keys restore false and null, the same values as the constructor defaults.
            clearFlows = bundle.getBoolean(ARGS_CLEAR_TASK)
            startedFrom = bundle.getParcelable(ARGS_STARTED_FROM)
            target = bundle.getParcelable(ARGS_TARGET)
        }

        override fun onSaveInstanceState(bundle: Bundle) {
            bundle.putBoolean(ARGS_CLEAR_TASK, clearFlows)
            bundle.putParcelable(ARGS_STARTED_FROM, startedFrom)
            bundle.putParcelable(ARGS_TARGET, target)
        }

    }

}
