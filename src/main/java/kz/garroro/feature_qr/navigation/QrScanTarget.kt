/*
 * Resumes a saved scan target after an activity result by posting an auth flow action. It works
 * the same way as the bill target callback but uses its own bundle keys and action argument.
 * AuthResultCallback's state is restored from a bundle, with the actor taken from the
 * onRestoreInstanceState argument. onSaveInstanceState writes back everything except the actor.
 */
package kz.garroro.feature_qr.navigation

import android.content.Intent
import android.os.Bundle

import analytics.AnalyticData

import app.stub.QrScanTarget as QrScanTargetParams

import kz.garroro.mobile.core.SingleActivity

import commonutils.PaymentUtils

import authflow.AuthFlowAction

import app.dispatch3.ActorContextElement as Actor
import app.callback4.ActivityResultCallback as ActorCallback
import app.dispatch3.ActivityTaskScheduler as ActorHost

import di.AppComponents

class QrScanTarget {

    class AuthResultCallback(
        private var actor: Actor? = null,
        var clearFlows: Boolean = false,
        private var startedFrom: AnalyticData? = null,
        private var target: QrScanTargetParams? = null
    ) : ActorCallback() {

        companion object {
            private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.QrScanTarget.AuthResultCallback#ClearTask"
            private const val ARGS_STARTED_FROM = "kz.garroro.mobile.QrScanTarget.AuthResultCallback#StartedFrom"
            private const val ARGS_TARGET = "kz.garroro.mobile.QrScanTarget.AuthResultCallback#QrTarget"
        }

        /**
         * Does nothing unless a session is active and the actor finds its activity and target for the
         * saved state.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            if (AppComponents.instance().featureToggle.hasActiveSession()) {
                // findTaskHost is reached only through a non-null actor, and the let block runs
                // only when notNullPair returns a value.
                PaymentUtils.notNullPair((actor as ActorHost?)?.findTaskHost(), target)?.let { (flow, target) ->
                    val analyticData = startedFrom ?: AnalyticData((flow as SingleActivity).screenName(), navigationItemId = target.getName())
                    (flow.actor as ActorHost).postTask(AuthFlowAction(target, flow, this, analyticData, 3))
                }
            }
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            // getBoolean and getParcelable give false and null for missing keys, which match the
            // constructor defaults.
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
