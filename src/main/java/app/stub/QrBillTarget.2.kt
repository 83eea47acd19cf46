/*
 * Declares an activity-style system-intent target that waits for a new result, with a nested
 * callback that launches the stored target through TargetLauncher once a result arrives and
 * hasActiveSession() reports true. The callback keeps an actor, a flow-clearing flag, an analytics
 * origin and the target; all but the actor go into the Bundle on save. After restore, the actor
 * comes only from the onRestoreInstanceState argument, and if it or the target is null, onComplete
 * launches nothing.
 */
package app.stub

import analytics.KmAnalyticData
import android.content.Intent
import android.os.Bundle
import app.callback4.ActivityResultCallback
import com.bumptech.glide.e_2
import app.dispatch3.ActorContextElement
import launcher.TargetLauncher
import app.call.status.UiHelpers

class QrBillTarget : KmSystemIntentTarget(type = Style.ACTIVITY,
    method = Method.OPEN_AND_WAIT_FOR_NEW_RESULT,
    parametr = null) {

    /**
     * Fields are var because onRestoreInstanceState overwrites them after the callback is
     * recreated from saved state.
     */
    class AuthResultCallback(
        private var actor: ActorContextElement? = null,
        private var clearFlows: Boolean = false,
        private var startedFrom: KmAnalyticData? = null,
        private var target: QrBillTarget? = null,
    ) : ActivityResultCallback() {

        companion object {
            private const val ARGS_TARGET = "kz.garroro.mobile.QrReceiptTarget.AuthResultCallback#QrTarget"
            private const val ARGS_CLEAR_TASK =
                "kz.garroro.mobile.QrReceiptTarget.AuthResultCallback#ClearTask"
            private const val ARGS_STARTED_FROM =
                "kz.garroro.mobile.QrReceiptTarget.AuthResultCallback#StartedFrom"
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            // resultCode and result are ignored, so the session check alone decides whether the
            // launch proceeds.
            val hasSession = e_2.A().e.hasActiveSession()
            if (!hasSession) return

            /** After success login and acquire session start destination must be launched **/
            var kmActivity = this.actor?.findTaskHost()
            var kmTarget = target

            // The launch sits inside ?.let, so it is skipped whenever pairIfNotNull returns null.
            UiHelpers.pairIfNotNull(kmActivity, kmTarget)?.let { (activity, target) ->
                val startedFrom = this.startedFrom
                    ?: KmAnalyticData(targetOwnerModuleName = activity.getModuleTitle(), actionName = target.name)
                activity.getActor().postTask {
                    // Caller mode is passed as null here.
                    TargetLauncher.launch(target, activity, clearFlows, null, startedFrom, null, 112)
                }
            }
        }

        /**
         * The actor is not written, so a restored callback depends on the actor passed to
         * onRestoreInstanceState.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putBoolean(ARGS_CLEAR_TASK, clearFlows)
            state.putParcelable(ARGS_STARTED_FROM, startedFrom)
            state.putParcelable(ARGS_TARGET, target)
        }

        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor
            // A missing key reads as false, so flows are not cleared by default.
            clearFlows = bundle.getBoolean(ARGS_CLEAR_TASK)
            startedFrom = bundle.getParcelable(ARGS_STARTED_FROM)
            target = bundle.getParcelable(ARGS_TARGET)
        }
    }
}
