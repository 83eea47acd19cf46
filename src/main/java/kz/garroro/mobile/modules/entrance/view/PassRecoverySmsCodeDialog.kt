/*
 * Runs the SMS code step of password recovery on top of the shared SMS dialog base and reports the
 * outcome to the entrance flow. The login given to create() is read back in onCreate and used both
 * in the masked description and in resend requests. Entered codes are checked under the activity's
 * async lock. Success or closing the dialog sends a SmsCodeCheckResult to the flow, while a failed
 * check logs an error event, shows an alert and clears the input. UserX screen recording runs
 * between onStart and onStop.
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
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePassRecoveryErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePasswordRecoveryStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntrancePasswordRecoveryStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.SmsCodeCheckResult
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.maskString
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

class PassRecoverySmsCodeDialog : BaseSmsCodeCheckDialog() {

    /**
     * Nullable: every use goes through safe calls, so with no flow attached the results and log
     * events are skipped.
     */
    private val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    private lateinit var login: String

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing argument fails at once with IllegalArgumentException, and login is set before
        // super.onCreate so the lateinit field is ready before any base-class code runs.
        login = arguments?.getString(ARGS) ?: throw IllegalArgumentException("Login is null")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        flow?.logger?.logWithUserX(EntrancePasswordRecoveryStepEvent(EntrancePasswordRecoveryStep.SMS_CODE))
        UserX.addScreenName("sms_code")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        UserX.startScreenRecording()
    }

    override fun onStop() {
        super.onStop()
        UserX.stopScreenRecording()
    }

    /**
     * Shows the login masked with the phone-number mask pattern rather than in full.
     */
    override val descriptionText: String get() =
            getString(R.string.sms_code_confirmation, maskString(login, getString(R.string.mask_phone_number)))

    override val smsProcessType: SmsProcessType get() = SmsProcessType.RECOVERY


    override fun onSmsDialogClose() {
        flow?.onPassRecoverySmsCodeCheck(SmsCodeCheckResult.Canceled)
    }

    override fun onSendSms() {
    }

    override fun onResendSms() {
        baseActivity?.lockAsync {
            try {
                val retrieverId: String? by lazy { Res.string(R.string.retriever_id) }
                // A retriever id is sent only when remote config selects RETRIEVER_API; otherwise
                // null is passed. Because of the lazy delegate, the string resource is read only
                // in that case.
                ResendSmsAction.call(login, if (RemoteConfig.getPasswordRecoverySmsVerification() == RemoteConfig.SmsVerification.RETRIEVER_API) retrieverId else null).awaitAsync()
            } catch (e: AsyncException) {
                // A resend failure only shows an alert; the dialog and its input stay as they are.
                AlertPopup(e.error).addButton(getString(R.string.ok_caps)).showAlert(context)
            }
        }
    }

    override fun onSmsEntered(smsCode: String, smsInputType: SmsInputType) {
        baseActivity?.lockAsync {
            try {
                val res = SmsCodeCheckAction.call(smsCode, smsInputType).awaitAsync()
                // Forwards the registration type from the check response to the flow.
                flow?.onPassRecoverySmsCodeCheck(SmsCodeCheckResult.Checked(res.registrationType))
            } catch (e: AsyncException) {
                flow?.logger?.logWithUserX(EntrancePassRecoveryErrorEvent(EntrancePasswordRecoveryStep.SMS_CODE, "SmsWidgetView", "${e.error.title} ${e.error.description}"))
                when (e.error.type) {
                    // For validation errors, the error's smsCode parameter goes to the popup along
                    // with the description. The cast throws if that parameter is present but is
                    // not a String.
                    AsyncErrorType.VALIDATION -> AlertPopup(e.error, e.error.parameters["smsCode"] as String?, description = e.error.description)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)
                    else -> AlertPopup(e.error)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)
                }
                // Runs only after a failed check, once the alert is shown, so the user can enter a
                // new code.
                clearText()
            }
        }
    }

    companion object {
        private const val ARGS = "ARGS"

        /**
         * Stores the login in the fragment arguments under ARGS, where onCreate reads it back,
         * including when the framework recreates the dialog.
         */
        fun create(login: String): PassRecoverySmsCodeDialog {
            val dialog = PassRecoverySmsCodeDialog()
            val args = Bundle()
            args.putString(ARGS, login)
            dialog.arguments = args
            return dialog
        }
    }
}
