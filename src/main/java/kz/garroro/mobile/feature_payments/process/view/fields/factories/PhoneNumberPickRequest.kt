/*
 * Lets the user pick a phone number from contacts for a payment form field and writes it into the
 * parameter at paramPath of the current payment flow. paramPath is kept across recreation through
 * a Bundle.
 */
package kz.garroro.mobile.feature_payments.process.view.fields.factories

import app.form.ParamPath
import android.os.Bundle
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import kz.garroro.mobile.core_common.view.fields.picknumber.AbstractPhoneNumberPickRequest
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.mobile.core_common.view.fields.picknumber.ContactPicked
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as ScreenSource
import v30.Actor
import v30.ActorHost

/**
 * The permission dialog texts are read once, at construction, from the actor's context. They are
 * null when there is no actor or context.
 */
internal class PhoneNumberPickRequest(
    actor: Actor? = null,
    private var paramPath: ParamPath? = null
) : AbstractPhoneNumberPickRequest(
    actor = actor,
    permissionRequestTitle = (actor as ActorHost?)?.getContextOrNull()
        ?.getString(R.string.read_contact_permission_alert_title_for_transfers),
    permissionRequestDesc = (actor as ActorHost?)?.getContextOrNull()
        ?.getString(R.string.open_settings_for_granted_permission),
    process = ScreenSource.PAYMENTS,
) {

    companion object {
        private const val STATE_PARAM_PATH = "kz.garroro.mobile.PhoneNumberPickRequest#ParamPath"
    }

    /**
     * Only ContactPicked results are handled. The host's fragment must be a SingleActivity or
     * null, and the value is set with notify = true only if the current flow is a
     * PaymentProcessFlow.
     */
    override fun onComplete(result: Any?) {
        when (result) {
            is ContactPicked -> {
                ((actor as ActorHost?)?.fragment as SingleActivity?)?.currentFlow()
                    .let { flow ->
                        if (flow is PaymentProcessFlow) {
                            if (paramPath != null) flow.getParameter(paramPath!!)
                                ?.setValue(value = result.phoneNumber, notify = true)
                        }
                    }
            }
        }
    }

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        this.actor = actor
        // Replaces paramPath outright, so a Bundle without the key leaves it null and a later pick
        // writes nothing.
        paramPath = state.getParcelable(STATE_PARAM_PATH)
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putParcelable(STATE_PARAM_PATH, paramPath)
    }
}
