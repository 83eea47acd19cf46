/*
 * Confirms a transfer with an SMS code: the dialog reads the transfer id and description from its
 * arguments, asks the server for a code, submits the code the user enters through TransferAction,
 * and hands the outcome to the surrounding TransferProcessFlow. Submit errors are split by type
 * into validation, business and other cases, and each case logs analytics and shows a popup. Build
 * instances with create(), because onCreateView throws when the transfer id argument is missing.
 * Closing the dialog reports cancellation to the flow.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.smsdialog.BaseSmsCodeCheckDialog
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.modules.transfers.analytics.TransfersLogger
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersServiceErrorOccurredEvent
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersValidationErrorOccurredEvent
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.model.FennoDexStep
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.modules.transfers.process.actions.SmsAction
import kz.garroro.mobile.modules.transfers.process.actions.TransferAction
import kz.garroro.mobile.modules.transfers.process.model.SmsResult
import kz.garroro.mobile.modules.transfers.process.model.TransferStatusData
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class SmsCodeCheckDialog : BaseSmsCodeCheckDialog() {

    /**
     * Assigned in onCreateView and read by both the submit and the SMS request calls, so neither
     * may run before the view is created.
     */
    private lateinit var transferId: String
    // Validation error analytics are logged only once per dialog
    internal var isValidationError = false

    /**
     * Nullable, and every use goes through a safe call, so with no flow the result is never
     * delivered and analytics get null data.
     */
    internal val flow: TransferProcessFlow? by Flow.FlowDelegate(TransferProcessFlow::class.java)

    override val title: String
        get() = getString(R.string.transfer_sms_code_required_title)
    override val smsCodeTimer = R.string.transfer_sms_code_timer
    override val resendSmsCodeLabel: String
        get() = getString(R.string.transfer_sms_code_resend_sms)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        // Fails fast when the dialog was built without create(), instead of sending requests with
        // no transfer id.
        transferId = arguments?.getString(ARG_TRANSFER_ID) ?: throw IllegalArgumentException("Required transferId is null. " +
                "Create dialog by using static create() fun")

        return super.onCreateView(inflater, container, state)
    }

    /**
     * Falls back to an empty string when create() was given no description.
     */
    override val descriptionText: String
        get() = arguments?.getString(ARG_DESCRIPTION) ?: ""

    override fun onSmsEntered(smsCode: String, smsInputType: SmsInputType) {
        // The submission runs inside the activity's lockAsync; if the dialog has no activity,
        // nothing is submitted.
        baseActivity?.lockAsync {
            try {
                val status = TransferAction.call(transferId, smsCode, smsInputType, null).awaitAsync()

                // A FAILED status arrives without an exception, so it is handled here: the input
                // is cleared and a generic business error is shown, and the flow is not told, so
                // the user can retry.
                if (status.actionStatus === TransferStatus.FAILED) {
                    clearText()
                    AlertPopup(AsyncError(AsyncErrorType.BUSINESS).toLocalizeError(requireContext())).showAlert(context)
                } else {
                    // Every other status is forwarded as a success, along with the review alert
                    // and subscription id from the same response.
                    flow?.onSmsCodeCheckResult(SmsResult.Success(TransferStatusData(
                            amount = status.transferAmount,
                            currency = status.transferCurrency,
                            message = status.message,
                            transferStatusDetails = status.transferStatusDetails,
                            status = status.actionStatus
                    ), status.appReviewAlert, status.subscriptionId))
                }
            } catch (e: AsyncException) {
                when (e.error.type) {
                    AsyncErrorType.VALIDATION -> {
                        // The flag is never reset, so only the first validation error of a dialog
                        // instance is logged, while the popup below is shown every time.
                        if(!isValidationError) {
                            isValidationError = true

                            TransfersLogger.log(TransfersValidationErrorOccurredEvent(
                                    flow?.analyticData, SMS_CODE, e.error.parameters[SMS_CODE] as String?,
                                    FennoDexStep.SMS_CONFIRMATION.alias))
                        }

                        clearText()

                        // The popup text is taken from the error parameter keyed by "smsCode", and
                        // the error description is passed alongside it.
                        AlertPopup(e.error,
                                e.error.parameters[SMS_CODE] as String?,
                                description = e.error.description
                        )
                                .addButton(getString(R.string.ok_caps))
                                .showAlert(context)
                    }
                    AsyncErrorType.BUSINESS -> {
                        // Joins title and description with a space, e.g. "Error" and "Wrong code"
                        // give "Error Wrong code"; with a null title the result is just "Wrong
                        // code", and with both null it is empty.
                        val errors = "${e.error.title?.plus(" ") ?: ""}${e.error.description ?: ""}"

                        TransfersLogger.log(TransfersServiceErrorOccurredEvent(
                                flow?.analyticData, e.error.code,
                                errors, FennoDexStep.SMS_CONFIRMATION.alias))

                        // When attempts are exhausted, the input is not cleared and OK pops
                        // everything through the flow manager, which ends the process instead of
                        // allowing another try.
                        when (e.error.code) {
                            "SMS_ATTEMPTS_ENDED" -> {
                                AlertPopup(e.error.toLocalizeError(requireContext()))
                                        .addButton(getString(R.string.ok_caps)) { flow?.flowManager?.execute { popAll() } }
                                        .showAlert(context)
                            }
                            else -> {
                                // Other business codes clear the input so the user can enter a new
                                // code.
                                clearText()
                                AlertPopup(e.error.toLocalizeError(requireContext()))
                                        .addButton(getString(R.string.ok_caps))
                                        .showAlert(context)
                            }
                        }
                    }
                    else -> {

                        val errors = "${e.error.title?.plus(" ") ?: ""}${e.error.description ?: ""}"

                        TransfersLogger.log(TransfersServiceErrorOccurredEvent(
                                flow?.analyticData, e.error.code,
                                errors, FennoDexStep.SMS_CONFIRMATION.alias))

                        // Errors of any other type are also sent to the error log before the user
                        // sees the popup.
                        log.error(Exception("Unknown error code during password verification ${e.error.code}"))
                        clearText()
                        AlertPopup(e.error.toLocalizeError(requireContext()))
                                .addButton(getString(R.string.ok_caps))
                                .showAlert(context)
                    }
                }
            }
        }
    }

    override fun onSendSms() {
        // The initial request runs on the actor without locking the activity, and a failure is
        // only logged, with no popup for the user.
        actor.async {
            try {
                log.info("Requesting sms code")
                requestSmsCode()
            } catch (e: AsyncException) {
                log.warn("Exception occurred while requesting sms code", e)
            }
        }
    }

    override fun onResendSms() {
        // A manual resend locks the activity and, unlike the initial send, shows the failure to
        // the user.
        baseActivity?.lockAsync {
            try {
                requestSmsCode()
            } catch (e: AsyncException) {
                AlertPopup(e.error.toLocalizeError(requireContext())).showAlert(context)
            }
        }
    }

    override val smsProcessType: SmsProcessType
        get() = SmsProcessType.TRANSFERS

    internal suspend fun requestSmsCode() {
        val retrieverId =
                if (RemoteConfig.getTransfersSmsVerification() == RemoteConfig.SmsVerification.RETRIEVER_API)
                    Res.string(R.string.retriever_id)
                else null
        SmsAction.call(SmsAction.Request(transferId, retrieverId)).awaitAsync()
    }

    override fun onSmsDialogClose() {
        // Dismissal is reported to the flow as a cancellation rather than a failure.
        flow?.onSmsCodeCheckResult(SmsResult.Cancelled)
    }

    companion object {
        private const val ARG_TRANSFER_ID = "kz.garroro.mobile.transfers.SmsCodeCheckDialog#TransferId"
        private const val ARG_DESCRIPTION = "kz.garroro.mobile.transfers.SmsCodeCheckDialog#DescriptionText"
        private const val SMS_CODE = "smsCode"


        /**
         * A null description is stored as is, so descriptionText later falls back to an empty
         * string.
         */
        fun create(transferId: String, description: String? = null) = SmsCodeCheckDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_TRANSFER_ID, transferId)
                putString(ARG_DESCRIPTION, description)
            }
        }
    }
}
