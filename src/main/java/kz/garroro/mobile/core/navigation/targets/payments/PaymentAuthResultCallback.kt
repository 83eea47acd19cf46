/*
 * Receives the entrance screen's result and hands it back to the payments target that asked for
 * login. The constructor fills every field when login starts. After process death,
 * onSaveInstanceState and onRestoreInstanceState rebuild the fields from a Bundle, and the actor
 * is supplied on restore.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.utils.KParcelable

class PaymentAuthResultCallback(
    private var actor: Actor? = null,
    private var target: PaymentsTarget? = null,
    private var clearTask: Boolean? = null,
    private var firstLaunch: Boolean? = null
) : ActivityResultCallback() {

    override fun onSaveInstanceState(state: Bundle) {
        // Only KParcelable targets are stored; any other kind is not saved, and restore then falls
        // back to a DefaultTarget.
        target?.let {
            if (it is KParcelable) {
                state.putParcelable(ARG_TARGET, it)
            }
        }
        state.putBoolean(ARG_CLEAR_TASK, clearTask ?: false)
        state.putBoolean(ARG_FIRST_LAUNCH, firstLaunch ?: false)
    }

    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor
        // A missing parcelable, or one that is not a PaymentsTarget, yields DefaultTarget(false,
        // startedFrom = null).
        target = ((bundle.getParcelable<Parcelable>(ARG_TARGET)) as? PaymentsTarget) ?: DefaultTarget(false, startedFrom = null)
        clearTask = bundle.getBoolean(ARG_CLEAR_TASK)
        firstLaunch = bundle.getBoolean(ARG_FIRST_LAUNCH)
    }

    override fun onComplete(resultCode: Int, result: Intent?) {
        // The result is dropped when the check does not yield both an actor and a target.
        val (actor, target) = checkNotNull(actor, target) ?: return
        // Success needs both RESULT_OK and an authorized user; any other outcome is treated as a
        // cancel, with the flags defaulting to false when unset.
        if (resultCode == Activity.RESULT_OK && userUnit.userController.authorized) {
            target.onAuthSuccess(actor, clearTask ?: false, firstLaunch ?: false)
        } else {
            target.onAuthCancel(actor, clearTask ?: false)
        }
    }

    companion object {
        private const val ARG_CLEAR_TASK = "kz.garroro.mobile.PaymentsTarget.PaymentAuthResultCallback#ClearTask"
        private const val ARG_FIRST_LAUNCH = "kz.garroro.mobile.PaymentsTarget.PaymentAuthResultCallback#FirstLaunch"
        private const val ARG_TARGET = "kz.garroro.mobile.PaymentsTarget.PaymentAuthResultCallback#Target"
    }
}
