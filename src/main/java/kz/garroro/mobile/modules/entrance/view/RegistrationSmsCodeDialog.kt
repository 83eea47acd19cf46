/*
 * Confirms a registration phone number by SMS code, building on the shared SMS dialog base. create
 * stores the login in the arguments under "ARGS", and onCreate reads it back before the base class
 * runs. The login feeds the masked description text and each resend request. Entered codes are
 * checked with SmsCodeCheckAction inside baseActivity.lockAsync, and the entrance flow is told
 * Checked on success or Canceled when the dialog closes. A failed check is logged as a register
 * error, shown in an alert, and the input is cleared for another try.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.smsdialog.BaseSmsCodeCheckDialog
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.modules.entrance.actions.ResendSmsAction
import kz.garroro.mobile.modules.entrance.actions.SmsCodeCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.SmsCodeCheckResult
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.maskString
import kz.garroro.mobile.view.widgets.AlertPopup

class RegistrationSmsCodeDialog : BaseSmsCodeCheckDialog() {

    /**
     * Set only in onCreate, so descriptionText must not be read before onCreate has run.
     */
    private lateinit var login: String

    /**
     * Nullable, so every call below goes through ?. and is skipped when no EntranceFlow is
     * available.
     */
    private val flow by Flow.FlowDelegate(EntranceFlow::class.java)

    /**
     * Formats the raw login with the mask_phone_number pattern before putting it into the
     * confirmation sentence.
     */
    override val descriptionText: String
        get() = getString(
            R.string.sms_code_confirmation,
            maskString(login, getString(R.string.mask_phone_number))
        )

    override val smsProcessType: SmsProcessType
        get() = SmsProcessType.REGISTRATION

    override fun onCreate(state: Bundle?) {
        // Assigned before super.onCreate so login is ready for any base setup, and a dialog built
        // without create has no "ARGS" and fails here.
        login = arguments?.getString("ARGS")
            ?: throw IllegalArgumentException("Login is null")
        super.onCreate(state)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, state: Bundle?
    ): View? {
        // Runs on each view creation, so a recreated view logs the SMS_CODE step again.
        flow?.logger?.log(EntranceRegisterFunnelStepEvent(EntranceRegisterStep.SMS_CODE))
        return super.onCreateView(inflater, container, state)
    }

    override fun onSmsDialogClose() {
        flow?.onRegistrationSmsCodeCheck(SmsCodeCheckResult.Canceled)
    }

    override fun onResendSms() {
        baseActivity?.lockAsync {
            try {
                // Passes the retriever_id string only when remote config selects RETRIEVER_API,
                // and null otherwise.
                val processId = if (RemoteConfig.getRegistrationSmsVerification() == RemoteConfig.SmsVerification.RETRIEVER_API) Res.string(R.string.retriever_id) else null
                ResendSmsAction.call(
                    login,
                    processId
                ).awaitAsync()
            } catch (e: AsyncException) {
                // Resend failures are shown to the user but, unlike code-check failures, are not
                // logged.
                AlertPopup(e.error)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(getContext())
            }
        }
    }

    /**
     * Left empty because only resends trigger a request from this dialog.
     */
    override fun onSendSms() {}

    override fun onSmsEntered(smsCode: String, smsInputType: SmsInputType) {
        baseActivity?.lockAsync {
            try {
                // awaitAsync surfaces a failed check as AsyncException, which the catch below
                // handles.
                val result = SmsCodeCheckAction.call(smsCode, smsInputType).awaitAsync()
                val registrationType = result.registrationType
                flow?.onRegistrationSmsCodeCheck(
                    SmsCodeCheckResult.Checked(registrationType)
                )
            } catch (e: AsyncException) {
                flow?.logger?.log(
                    EntranceRegisterErrorEvent(
                        EntranceRegisterStep.SMS_CODE, "SmsWidgetView", e.error.title + " " + e.error.description
                    )
                )
                // For VALIDATION, the popup title is the "smsCode" entry of the error parameters,
                // or null when that key is absent.
                when (e.error.type) {
                    AsyncErrorType.VALIDATION -> {
                        AlertPopup(
                            error = e.error,
                            title = e.error.parameters["smsCode"] as String?,
                            description = e.error.description
                        ).addButton(getString(R.string.ok_caps))
                            .showAlert(getContext())
                    }
                    else -> {
                        AlertPopup(e.error)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(getContext())
                    }
                }
                // Runs after either popup, so the next attempt starts from empty input.
                clearText()
            }
        }
    }

    companion object {
        /**
         * The only place shown that puts "ARGS" into the arguments, which onCreate requires.
         */
        fun create(login: String) = RegistrationSmsCodeDialog().apply {
            val bundle = Bundle()
            bundle.putString("ARGS", login)
            arguments = bundle
        }
    }
}
