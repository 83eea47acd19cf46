/*
 * Resumes a payments mini-app after an activity result. When both the host activity and the target
 * are available, it starts the target's flow if the user has an active session, and the target's
 * sign-in flow otherwise. A missing analytics origin falls back to one built from the host
 * screen's module title. Target, clear-task flag, caller mode and origin are written to the bundle
 * in onSaveInstanceState and read back in onRestoreInstanceState, which also receives a fresh
 * actor.
 */
package kz.garroro.mobile.payments.common.nav

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.dispatch3.ActorContextElement
import analytics9.TargetAnalyticData
import app.callback4.ActivityResultCallback
import app.model4.EnablableItem
import app.user.session.UserSession
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import app.flow.callbacks.MiniAppBase
import app.flow.callbacks.MiniAppCallbackRoute
import kk.FlowUtils.pairOfNotNull as pairIfNotNull
import payments.PaymentsSdk

internal class PaymentAuthResultCallback(
    private var actor: ActorContextElement? = null,
    private var target: MiniAppBase? = null,
    private var clearTask: Boolean? = null,
    private var callerMode: EnablableItem? = null,
    private var startedFrom: TargetAnalyticData? = null,
) : ActivityResultCallback() {

    companion object {
        private const val ARG_TARGET = "kz.garroro.mobile.PaymentsTarget.PaymentAuthResultCallback#Target"
        private const val ARG_CLEAR_TASK = "kz.garroro.mobile.PaymentsTarget.PaymentAuthResultCallback#ClearTask"
        private const val ARG_CALLER_MODE = "kz.garroro.mobile.PaymentsTarget.PaymentAuthResultCallback#CallerMode"
        private const val ARG_STARTED_FROM = "kz.garroro.mobile.PaymentsTarget.PaymentAuthResultCallback#startedFrom"
    }

    override fun onComplete(resultCode: Int, result: Intent?) {
        pairIfNotNull(actor?.findTaskHost(), target)?.let { (activity, target) ->
            if ((PaymentsSdk.getComponent().userController as UserSession).hasActiveSession()) {
                target.startFlow(
                    caller = activity,
                    flag = clearTask ?: false,
                    callback = callerMode,
                    startedFrom = startedFrom ?: (activity as SingleActivity).let { ses ->
                        TargetAnalyticData(ses.getModuleTitle(), moduleName = ses.getString(R.string.modulesPayments))
                    }
                )
            } else {
                target.startAuthFlow(activity, startedFrom ?:
                TargetAnalyticData((activity as SingleActivity).getModuleTitle()))
            }
        }
    }

    override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
        this.actor = actor
        // When no target was saved, falls back to a payments callback route whose labels come from
        // the actor's context, or are empty strings if that context is gone.
        target = bundle.getParcelable<Parcelable>(ARG_TARGET) as? MiniAppBase
            ?: MiniAppCallbackRoute(null, (actor.getContextOrNull())?.getString(R.string.cMiniAppPayments) ?: "",
                (actor.getContextOrNull())?.getString(R.string.modulesPayments) ?: "", false)
        // getBoolean yields false when the key is absent, which matches onSaveInstanceState
        // writing a null flag as false.
        clearTask = bundle.getBoolean(ARG_CLEAR_TASK)
        callerMode = bundle.getParcelable(ARG_CALLER_MODE)
        startedFrom = bundle.getParcelable(ARG_STARTED_FROM)
    }

    override fun onSaveInstanceState(state: Bundle) {
        // Skipped when null, which leaves onRestoreInstanceState to build the default route.
        target?.let { state.putParcelable(ARG_TARGET, it) }
        state.putBoolean(ARG_CLEAR_TASK, clearTask ?: false)
        state.putParcelable(ARG_CALLER_MODE, callerMode)
        state.putParcelable(ARG_STARTED_FROM, startedFrom)
    }
}
