/*
 * Actor callback that opens a payment target from the actor's task host once the awaited result
 * completes; the result code and intent are ignored. It holds the actor, target, task-clearing
 * flag, caller mode and analytics origin. These values are written to a Bundle on save and read
 * back on restore, so the callback can still run after recreation. onComplete calls openNew when
 * the container's featureToggle, read as a UserSession, has an active session, and open otherwise.
 * When startedFrom is null, both paths build default analytics from the SingleActivity's screen
 * name.
 */
package kz.garroro.mobile.feature_payments.common.nav

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import actors.Actor
import actors.ActorCallback
import actors.ActorHost
import analytics.AnalyticData
import appcontainer.AppContainer
import kw0.CallerMode
import app.user.session.UserSession
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import parceltarget.ParcelableTarget
import payments.DefaultTarget
import app.account2.PaymentTarget
import commonutils.PaymentUtils

class PaymentAuthResultCallback : ActorCallback {
    private var actor: Actor? = null
    private var target: PaymentTarget? = null
    private var clearTask: Boolean? = null
    private var callerMode: CallerMode? = null
    private var startedFrom: AnalyticData? = null

    constructor() : this(null, null, null, null, null)

    constructor(
        actor: Actor? = null,
        target: PaymentTarget? = null,
        clearTask: Boolean? = null,
        callerMode: CallerMode? = null,
        startedFrom: AnalyticData? = null
    ) : super() {
        this.actor = actor
        this.target = target
        this.clearTask = clearTask
        this.callerMode = callerMode
        this.startedFrom = startedFrom
    }

    override fun onComplete(resultCode: Int, result: Intent?) {
        // Inside the let, it.first is the task host and it.second the target, both non-null, so
        // nothing opens without both.
        PaymentUtils.notNullPair((actor as ActorHost?)?.findTaskHost(), target)?.let {
            val paymentTarget = it.second
            // A null flag is passed as false.
            val clearTask = clearTask ?: false
            if ((AppContainer.getInstance().featureToggle as UserSession).hasActiveSession()) {
                // Only this path adds the payments navigation item string to the default
                // analytics.
                paymentTarget.openNew(
                    it.first, clearTask, callerMode, startedFrom
                        ?: AnalyticData((it.first as SingleActivity).getScreenName(), navigationItemId = (it.first as SingleActivity).getString(
                            R.string.navigation_item_payments))
                )
            } else {
                paymentTarget.open(
                    it.first, clearTask, callerMode, startedFrom
                        ?: AnalyticData((it.first as SingleActivity).getScreenName())
                )
            }
        }
    }

    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor

        // Uses the bundle's PaymentTarget when present; otherwise a DefaultTarget is built from
        // the mini-app name and payments navigation label. Either string becomes empty when the
        // actor has no context.
        target = ((actor as ActorHost).getContextOrNull()
            ?.getString(R.string.payment_miniapp_name)
            .orEmpty())
            .let { defName ->
                ((actor as ActorHost).getContextOrNull()?.getString(R.string.navigation_item_payments).orEmpty()).let { defMCC ->
                    (bundle.getParcelable<Parcelable>(ARG_TARGET) as? PaymentTarget) ?:
                    DefaultTarget(false, null, defName, defMCC)
                }
            }
        // A missing key yields false, the same default used when saving a null flag.
        clearTask = bundle.getBoolean(ARG_CLEAR_TASK)
        // getParcelable returns null for an absent key, so a saved null restores as null.
        callerMode = bundle.getParcelable(ARG_CALLER_MODE)
        startedFrom = bundle.getParcelable(ARG_STARTED_FROM)
    }

    override fun onSaveInstanceState(state: Bundle) {
        (target as? ParcelableTarget)?.let {
            state.putParcelable(ARG_TARGET, it)
        }
        state.putBoolean(ARG_CLEAR_TASK, clearTask ?: false)
        state.putParcelable(ARG_CALLER_MODE, callerMode)
        state.putParcelable(ARG_STARTED_FROM, startedFrom)
    }

    companion object {
        private const val ARG_TARGET =
            "kz.garroro.mobile.PaymentsTarget.PaymentAuthResultCallback#Target"
        private const val ARG_CLEAR_TASK =
            "kz.garroro.mobile.PaymentsTarget.PaymentAuthResultCallback#ClearTask"
        private const val ARG_CALLER_MODE =
            "kz.garroro.mobile.PaymentsTarget.PaymentAuthResultCallback#CallerMode"
        private const val ARG_STARTED_FROM =
            "kz.garroro.mobile.PaymentsTarget.PaymentAuthResultCallback#startedFrom"
    }
}
