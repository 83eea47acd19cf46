/*
 * Declares an activity-style system-intent target that waits for a new result, with a nested
 * callback that launches the stored target through TargetLauncher when a result arrives and
 * hasActiveSession() reports true. Besides the target, flow-clearing flag and analytics origin,
 * the callback carries a caller mode that is forwarded to the launch. All four are written to the
 * Bundle on save and read back on restore; the actor is not saved and comes only from the restore
 * argument.
 */
package app.stub

import analytics.KmAnalyticData
import android.content.Intent
import android.os.Bundle
import app.callback4.ActivityResultCallback
import com.bumptech.glide.e_2
import app.dispatch3.ActorContextElement
import launcher.TargetLauncher
import mode.CallerMode
import app.call.status.UiHelpers

class QrScanTarget : KmSystemIntentTarget(type = Style.ACTIVITY,
    method = Method.OPEN_AND_WAIT_FOR_NEW_RESULT,
    parametr = null) {

    /**
     * Fields are var so that onRestoreInstanceState can replace them after the callback is
     * recreated.
     */
    class AuthResultCallback(
        private var actor: ActorContextElement? = null,
        private var clearFlows: Boolean = false,
        private var startedFrom: KmAnalyticData? = null,
        private var target: QrScanTarget? = null,
        private var callerMode: CallerMode? = null,
    ) : ActivityResultCallback() {

        companion object {
            private const val ARGS_TARGET = "kz.garroro.mobile.QrScanTarget.AuthResultCallback#QrTarget"
            private const val ARGS_CALLER_MODE = "kz.garroro.mobile.QrScanTarget.AuthResultCallback#callerMode"
            private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.QrScanTarget.AuthResultCallback#ClearTask"
            private const val ARGS_STARTED_FROM = "kz.garroro.mobile.QrScanTarget.AuthResultCallback#StartedFrom"
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            // resultCode and result are not inspected; only the session check gates the launch.
            val hasSession = e_2.A().e.hasActiveSession()
            if (!hasSession) return

            /** After success login and acquire session start destination must be launched **/
            var kmActivity = this.actor?.findTaskHost()
            var kmTarget = target

            // If pairIfNotNull returns null, for example after restore without a host or target,
            // the ?.let block is skipped and nothing launches.
            UiHelpers.pairIfNotNull(kmActivity, kmTarget)?.let { (activity, target) ->
                val startedFrom = this.startedFrom
                    ?: KmAnalyticData(targetOwnerModuleName = activity.getModuleTitle(), actionName = target.name)
                activity.getActor().postTask {
                    // callerMode may still be null here if none was given or saved.
                    TargetLauncher.launch(target, activity, clearFlows, callerMode, startedFrom, null, 112)
                }
            }
        }

        /**
         * The actor is not saved; it must be supplied again on restore.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putBoolean(ARGS_CLEAR_TASK, clearFlows)
            state.putParcelable(ARGS_STARTED_FROM, startedFrom)
            state.putParcelable(ARGS_TARGET, target)
            state.putParcelable(ARGS_CALLER_MODE, callerMode)
        }

        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor
            // Bundle.getBoolean yields false when the key is absent.
            clearFlows = bundle.getBoolean(ARGS_CLEAR_TASK)
            startedFrom = bundle.getParcelable(ARGS_STARTED_FROM)
            target = bundle.getParcelable(ARGS_TARGET)
            // getParcelable returns null for a missing key, so callerMode stays nullable after
            // restore.
            callerMode = bundle.getParcelable(ARGS_CALLER_MODE)
        }
    }
}
