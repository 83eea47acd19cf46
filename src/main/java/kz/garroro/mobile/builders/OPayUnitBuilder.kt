/*
 * Resumes a payment parked in OPayHolder.pending once an entrance step completes. The callback
 * keeps no state of its own: the pending OPayParams supplies actor, target and analytics, so the
 * Bundle save and restore hooks are empty. When the session check passes and actor, target and
 * task host are all available, a FlowAction is posted with the pending params as its third
 * argument.
 */
package kz.garroro.mobile.builders

import actions.FlowAction
import app.dispatch3.ActorContextElement as Actor
import app.callback4.ActivityResultCallback as ActorCallback
import app.dispatch3.ActivityTaskScheduler as ActorHost
import analytics.AnalyticData
import android.content.Intent
import android.os.Bundle
import di.AppComponents
import kz.garroro.mobile.core.SingleActivity
import opay.OPayHolder
import opaymodels.OPayParams
import commonutils.PaymentUtils
import app.user.session.UserSession

class OPayUnitBuilder {

    class EntranceCallback : ActorCallback() {

        override fun onComplete(resultCode: Int, result: Intent?) {
            if (AppComponents.instance().featureToggle.hasActiveSession()) {
                val pending = OPayHolder.pending as OPayParams?
                if (pending != null) {
                    val composedFlowAndTarget = PaymentUtils.notNullPair(pending.actor, pending.target)
                    if (composedFlowAndTarget != null) {
                        val (flow, target) = composedFlowAndTarget
                        // The actor must be an ActorHost for this cast to succeed.
                        val activity = (flow as ActorHost).findTaskHost()
                        if (activity != null) {
                            // Missing analytics fall back to the activity's screen name and the
                            // target's name; that path requires the host to be a SingleActivity.
                            flow.postTask(
                                FlowAction(
                                    target,
                                    activity,
                                    pending,
                                    pending.analyticData?: AnalyticData((activity as SingleActivity).screenName(),navigationItemId = target.getName()),
                                    22
                                )
                            )
                        }
                    }
                }
            }
            // The pending payment is dropped whether or not it could be resumed.
            OPayHolder.pending = null
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        }

        override fun onSaveInstanceState(state: Bundle) {
        }
    }
}
