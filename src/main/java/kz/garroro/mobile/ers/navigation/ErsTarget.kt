/*
 * Resumes a receipt navigation after sign-in. ReceiptAuthResultCallback saves the target,
 * clear-flows flag and analytics origin to a Bundle, and on restore reads them back and takes the
 * actor as handed in. When sign-in completes, onComplete posts a navigation task on the actor's
 * scheduler, provided a session is active.
 */
package kz.garroro.mobile.ers.navigation

import analytics9.TargetAnalyticData
import android.content.Intent
import android.os.Bundle
import app.callback4.ActivityResultCallback
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.parcel14.ReceiptAuthTarget
import kk.FlowUtils.pairOfNotNull as pairIfNotNull
import app.flow.async.BaseActivity
import entrance2.EntranceDialogs

class ErsTarget {

    class ReceiptAuthResultCallback(
        private var target: ReceiptAuthTarget? = null,
        private var actor: ActorContextElement? = null,
        private var clearFlows: Boolean = false,
        private var startedFrom: TargetAnalyticData? = null
    ) : ActivityResultCallback() {

        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) = bundle.run {
            this@ReceiptAuthResultCallback.target = getParcelable(ARGS_TARGET)
            this@ReceiptAuthResultCallback.actor = actor
            this@ReceiptAuthResultCallback.clearFlows = getBoolean(ARGS_CLEAR_TASK)
            startedFrom = getParcelable(ARGS_STARTED_FROM)
        }

        override fun onSaveInstanceState(state: Bundle) = state.run {
            putParcelable(ARGS_TARGET, target)
            putBoolean(ARGS_CLEAR_TASK, clearFlows)
            putParcelable(ARGS_STARTED_FROM, startedFrom)
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            // Success is judged by an active session, not by resultCode or result; with no session
            // nothing is navigated.
            if (!app.user.session.ServiceLocator.get().userSession.hasActiveSession()) return
            val analyticData = startedFrom ?: TargetAnalyticData()
            pairIfNotNull(actor, target)?.let { (actor, target) ->
                val scheduler = actor as ActivityTaskScheduler
                // With no host activity the navigation is dropped; otherwise it is posted as a
                // task rather than run inline.
                scheduler.findTaskHost()?.let { activity ->
                    scheduler.postTask {
                        target.navigate(activity, clearFlows, null, analyticData)
                    }
                }
            }
        }

        companion object {
            /**
             * Save and restore share these keys, so they must stay matched.
             */
            private const val ARGS_TARGET = "kz.garroro.mobile.ers.navigation.ErsTarget#ReceiptTarget"
            private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.ers.navigation.ErsTarget#ClearTask"
            private const val ARGS_STARTED_FROM = "kz.garroro.mobile.ers.navigation.ErsTarget#StartedFrom"

            /**
             * The sign-in step of ReceiptAuthTarget.navigate run later (app.alipay.ClickHandler kind 22):
             * the entrance dialog gets [callback], which opens the receipt once signed in.
             */
            @JvmStatic
            fun launchCompletionFlow(target: ReceiptAuthTarget, activity: BaseActivity, callback: ReceiptAuthResultCallback, analyticData: TargetAnalyticData): Any? =
                EntranceDialogs.showEntranceDialog(activity, callback)
        }
    }
}
