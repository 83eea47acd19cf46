/*
 * Dialog for entering the SMS code that confirms a transfer. onCreate builds and starts an SMS
 * reader and requests a code on first creation only. onCreateView then reads the texts and
 * transaction data that the getters and submit path rely on. A submitted code launches a confirm
 * action when a transfer id exists; otherwise an error alert is shown, and its result cancels the
 * process. Cancel closes the transfer flow through its flow manager, and both cancel and onStop
 * post an empty result under FRAGMENT_RESULT_KEY.
 */
package app.transfers.smscode

import actions.model.AsyncError
import actions.model.ErrorType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import app.alert.AlertBuilder
import app.di4.ComponentHolder
import app.ecomm.parcel.ResultParcel
import app.error.ActorType
import app.error.SmsInputType
import app.flow.base.FlowDelegate
import app.flow.dispatch2.SmsVerificationManager
import app.layout2.DialogController
import kz.garroro.mobile.core.RemoteConfig.SmsVerification as SmsVerificationType
import app.sms4.SmsCodeDialogFragment
import app.transfer.model3.TransactionData
import app.util.compose.ContextUtils
import app.ui.dialog.ViewUtils.showDialog
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import transfer.TransferRequest

class SmsCodeCheckDialog : SmsCodeDialogFragment() {

    /**
     * Read from the arguments in onCreateView; while it or its transfer id is null, submit shows
     * an error and requestSmsCode sends nothing.
     */
    internal var transactionData: TransactionData? = null

    private var titleValue: String? = null
    private var actionTextValue: String? = null

    private var isSmsSent: Boolean = false

    /**
     * Created on each submit and dismissed and cleared in onDestroyView, so it does not outlive
     * the view.
     */
    private var progressDialog: DialogController? = null

    override val flow: TransferProcessFlow?
            by FlowDelegate(TransferProcessFlow::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handler takes its SMS API mode from the user repository setting, the same value
        // requestSmsCode checks.
        smsReader = SmsVerificationManager().createVerificationHandler(
            actor = actor,
            source = ActorType.TRANSFERS,
            smsTransferApiEnabled = ComponentHolder.di.userRepository.transferSmsApi,
        )
        smsReader?.onStart()
        // A null state means first creation, so recreating the fragment does not request another
        // code.
        if (savedInstanceState == null) {
            actor.launchTask(RequestSmsCodeAction(this))
        }
        // The submit error alert is built with this key, so any result from it is handled as a
        // cancel.
        setFragmentResultListener(ALERT_REQUEST_KEY) { _, _ ->
            onCancelRequested()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // These back the title and actionText getters, which return null until onCreateView has
        // run.
        titleValue = getString(R.string.transfers_sms_code_check_title)
        actionTextValue = getString(R.string.transfers_sms_code_check_description_sent)
        transactionData = arguments?.getParcelable<TransactionData>(ARG_TRANSACTION_DATA)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        progressDialog?.dismiss()
        progressDialog = null

        super.onDestroyView()
    }

    override fun onStop() {
        // Posted on every stop, not only when the dialog closes.
        setFragmentResult(
            FRAGMENT_RESULT_KEY,
            ResultParcel.EMPTY
        )

        super.onStop()
    }

    override val title: String?
        get() = titleValue

    override val description: String?
        get() = arguments?.getString(ARG_DESCRIPTION_TEXT)

    override val messageResId: Int?
        get() = R.string.transfers_sms_code_check_message

    override val actionText: String?
        get() = actionTextValue

    override val analyticsSource: ActorType
        get() = ActorType.TRANSFERS

    val presentData: String?
        get() = arguments?.getString(ARG_PRESENT_DATA)

    /** Whether the wrong-code analytics event was already sent; it is sent once per dialog. */
    internal var analyticsSent: Boolean = false

    /** The present data the dialog was opened with (the confirm action's dialog mode when set). */
    fun dialogArguments(): String? = presentData

    /** The progress dialog shown while the code is being confirmed. */
    val dialogController: DialogController?
        get() = progressDialog

    /** Clears the entered code. */
    fun clearCodeInput() = resetInput()

    /** Closes the dialog (once the e-commerce check posts its result). */
    fun close() = dismiss()

    override fun onCodeSubmitted(smsCode: String, smsInputType: SmsInputType) {
        val orderId = transactionData?.validationResult?.transferId
        // True only when the flow flag is set and the category is not "own-accounts"; a null flow
        // or category "own-accounts" gives false.
        val shouldUseNewCoreDsApp = flow?.shouldUseCategoryDs == true &&
                transactionData?.category?.name != "own-accounts"
        // Without a transfer id, no confirm runs; a generic system error with the retry command is
        // shown instead.
        if (orderId != null) {
            // Created before the confirm action launches, which can reach it through
            // dialogController.
            progressDialog = DialogController(actor)
            actor.launchTask(SmsCodeConfirmAction(this, orderId, smsCode, smsInputType, shouldUseNewCoreDsApp))
        } else {
            val alertBuilder = AlertBuilder()
            val error = AsyncError.Machine(
                type = ErrorType.SYSTEM,
                message = ContextUtils.getContext().getLocalizedString(R.string.common_something_went_wrong)
            )
            val context = requireContext()
            alertBuilder.setError(error, context, retryMenuCommand = true)
            showDialog(alertBuilder.build(ALERT_REQUEST_KEY), childFragmentManager)
        }
    }

    override fun onResendRequested() {
        // Resend goes through baseActivity, so nothing is launched when it is null.
        baseActivity?.launch(ResendSmsCodeAction(this))
    }

    override fun onCancelRequested() {
        // A result is posted only when present data was passed; the flow is closed either way if
        // one exists.
        if (presentData != null) {
            setFragmentResult(
                FRAGMENT_RESULT_KEY,
                ResultParcel.EMPTY
            )
        }
        flow?.let { flow ->
            flow.flowManager?.executeTransaction(CloseTransferProcess())
        }
    }

    companion object {

        private const val ARG_TRANSACTION_DATA = "kz.garroro.mobile.transfers.SmsCodeCheckDialog#TransactionData"
        private const val ARG_DESCRIPTION_TEXT = "kz.garroro.mobile.transfers.SmsCodeCheckDialog#DescriptionText"
        private const val ARG_PRESENT_DATA = "kz.garroro.mobile.transfers.SmsCodeCheckDialog#PresentData"
        private const val FRAGMENT_RESULT_KEY =
            "kz.garroro.mobile.SmsCodeCheckDialog#resultSmsCodeCheckDialogToVectorSelectDiialog"
        private const val ALERT_REQUEST_KEY = "alert_request_key"

        // Sends the SMS code request to the endpoint of the confirm action, if one is set
        suspend fun requestSmsCode(dialog: SmsCodeCheckDialog) {
            val orderId = dialog.transactionData?.validationResult?.transferId
            // With no transfer id, no request is sent.
            if (orderId != null) {
                val smsTransferApiEnabled = ComponentHolder.di.userRepository.transferSmsApi
                // The retriever checksum is sent only in RETRIEVER_API mode; a detached dialog has
                // no context and sends null.
                val apiRequest = if (smsTransferApiEnabled == SmsVerificationType.RETRIEVER_API) {
                    dialog.context?.getString(R.string.transfers_sms_code_retriever_checksum)
                } else {
                    null
                }
                val defaultType = dialog.transactionData?.confirmActionData?.endpoint
                // The endpoint is used only if the type is also set; for example, an endpoint with
                // a null type sends nothing.
                val type =
                    if (defaultType != null && dialog.transactionData?.confirmActionData?.type != null) {
                        defaultType
                    } else {
                        null
                    }
                if (type != null) {
                    // await suspends the caller until the request completes.
                    sendTransferRequestAsync(
                        endpoint = type,
                        request = TransferRequest(transferId = orderId, retrieverId = apiRequest)
                    ).await()
                }
            }
        }
    }
}
