/*
 * Runs the SMS confirmation step of a transfer: it requests an SMS code, takes the code the user
 * enters and sends it to the server for confirmation. onCreate sets up an SMS reader for the
 * configured retrieval mode and asks for the first code only on a fresh start. onCreateView reads
 * the TransactionData argument, which every later request depends on. After a successful
 * confirmation, the result goes one of four ways: an e-commerce check dialog or fragment, a
 * fragment result, or a thank-you page. The choice depends on ecomInfo.emitentUrl and on whether
 * presentData was passed. Failures arrive as AsyncException, and handleError chooses the logging
 * and alert behaviour from the error type.
 */
package transfers.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.transfer.model3.TransactionData
import app.transfer.model3.TransferTransactionResponse
import app.sms4.SmsCodeDialogFragment
import app.flow.base.FlowDelegate
import app.error.ActorType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import app.flow.dispatch2.SmsVerificationManager
import app.layout2.DialogController
import ecommcheck.SmsCheckDialogClosed as CancelledResult
import app.ecomm.parcel.PayloadResult
import actions.model.AsyncError
import actions.model.ErrorType
import app.kid.AlertDialogBuilder
import results.setFragmentResult
import app.ui.dialog.ViewUtils
import app.ui.dialog.ViewUtils.getString as text
import appcontext.AppContextHolder
import transfersdi.get
import kz.garroro.mobile.core.RemoteConfig.SmsVerification as SmsRetrievalMode
import transferrequests.SmsCodeRequest
import transferrequests.confirmSmsCode
import network.postRequest
import app.async.await
import transferevents.TransferErrorEvent as ErrorAnalyticsEvent
import transferevents.TransferValidationErrorEvent
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import kk.FlowUtils
import yw.ActivityLog
import logging.Loggers as Logs

class SmsCodeCheckDialog : SmsCodeDialogFragment() {

    /**
     * Resolved through FlowDelegate and nullable, so every navigation, cancel and analytics call
     * made through it is skipped when no flow is attached.
     */
    override val flow: TransferProcessFlow? by FlowDelegate(TransferProcessFlow::class.java)

    val errorLogger: ActivityLog = FlowUtils.createLogger(this)

    /**
     * Created for each submission in validateNow, then dismissed on success, in handleError, or
     * when the view is destroyed.
     */
    private var progressDialog: DialogController? = null
    /**
     * Filled from arguments in onCreateView. After a successful confirmation it is replaced by a
     * copy whose transactionResult title is the transferId.
     */
    private var transactionData: TransactionData? = null
    override var title: String? = null
        private set
    private var subtitle: String? = null
    /**
     * Makes sure the validation-error analytics event is logged at most once per dialog instance,
     * however many wrong codes are entered.
     */
    private var smsEventLogged = false

    override val description: String?
        get() = arguments?.getString(DESCRIPTION_KEY)

    /**
     * When non-null, outcomes are reported as fragment results under VECTOR_SELECT_RESULT_KEY
     * instead of opening the next screen.
     */
    val presentData: String?
        get() = arguments?.getString(PRESENT_DATA_KEY)

    override val analyticsSource: ActorType
        get() = ActorType.TRANSFERS

    /**
     * Stays null until onCreateView assigns subtitle.
     */
    override val actionText: String?
        get() = subtitle

    override val messageResId: Int?
        get() = R.string.tr_sms_chek_message

    override fun onResendRequested() {
        // Launched on baseActivity, so a resend does nothing while baseActivity is null.
        baseActivity?.launch { requestSmsCode() }
    }

    override fun onCancelRequested() {
        // CancelledResult is sent only to a caller that supplied presentData, but the flow
        // transaction is cancelled in both cases.
        if (presentData != null) {
            setFragmentResult(VECTOR_SELECT_RESULT_KEY, CancelledResult)
        }
        flow?.flowManager?.executeTransaction { it.cancel() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handler is built from the repository's retrieval mode, kept as smsReader and started
        // immediately.
        val verificationHandler = SmsVerificationManager().createVerificationHandler(
            actor,
            ActorType.TRANSFERS,
            get().repository.smsRetrievalMode()
        )
        smsReader = verificationHandler
        verificationHandler?.onStart()
        // A null state means first creation, so recreating the dialog does not trigger another
        // SMS.
        if (savedInstanceState == null) {
            actor.launch { requestSmsCode() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The header texts and transaction data are assigned before delegating to
        // super.onCreateView.
        title = getString(R.string.tr_sms_header)
        subtitle = getString(R.string.tr_sms_subtitle)
        transactionData = arguments?.getParcelable(TRANSACTION_DATA_KEY)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Dismissed here so the progress dialog does not outlive the view, and the reference is
        // dropped.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    override fun onCodeSubmitted(smsCode: String, smsInputType: SmsInputType) {
        val transferId = transactionData?.validationResult?.transferId
        validateNow(transferId, smsInputType, smsCode)
    }

    private fun validateNow(transferId: String?, smsInputType: SmsInputType, smsCode: String) {
        // With no transferId nothing is sent. A generic system-error alert is shown instead, its
        // text taken from the application context.
        if (transferId == null) {
            AlertDialogBuilder(
                AsyncError(
                    ErrorType.SYSTEM,
                    title = text(AppContextHolder.instance().context as Context, R.string.common_error_generic)
                )
            ).show(requireContext())
        } else {
            progressDialog = DialogController(actor)
            actor.launch {
                try {
                    val currentData = transactionData
                    // Without a confirmation address there is nothing to submit.
                    val url = currentData?.transactionActionData?.endpoint ?: return@launch
                    val response: TransferTransactionResponse = confirmSmsCode(
                        transferId,
                        smsCode,
                        smsInputType,
                        // Chosen: ValidationResult2 has no operationId; the twin dialog (app.coroutine.resume)
                        // passes validationResult.sourceCardCVV here, confirmTransfer's cardCVV.
                        currentData?.validationResult?.sourceCardCVV,
                        url,
                        currentData?.transactionActionData?.requestParams,
                        false
                    ).await()
                    // The receipt title is set to the transferId, so transferId "T1" gives a
                    // receipt titled "T1".
                    val receipt = response.copy(title = transactionData?.validationResult?.transferId)
                    val updatedResult = transactionData?.transactionResult?.copy(title = transactionData?.validationResult?.transferId)
                    // Updated before navigating so the e-commerce screens receive the titled
                    // transactionResult.
                    transactionData = transactionData?.copy(transactionResult = updatedResult)
                    // A non-null emitentUrl leads to the e-commerce check. Without it, presentData
                    // decides between a PayloadResult and the thank-you page.
                    if (receipt.ecomInfo?.emitentUrl != null) {
                        if (presentData != null) {
                            flow?.showEcommCheckDialog(transactionData, presentData)
                            // In the dialog case this dialog stays open until a result arrives
                            // under ECOMM_CHECK_RESULT_KEY, then dismisses itself.
                            ViewUtils.listenForResult(this@SmsCodeCheckDialog, ECOMM_CHECK_RESULT_KEY) { _: Any? -> dismiss() }
                        } else {
                            flow?.showEcommCheckFragment(transactionData)
                        }
                    } else if (presentData != null) {
                        setFragmentResult(VECTOR_SELECT_RESULT_KEY, PayloadResult(receipt))
                    } else {
                        flow?.showThankYouPageFragment(receipt)
                    }
                    progressDialog?.dismiss()
                } catch (e: AsyncException) {
                    handleError(e.error)
                }
            }
        }
    }

    /** Requests an SMS code for the current transfer when a resend action is available. */
    internal suspend fun requestSmsCode() {
        val transferId = transactionData?.validationResult?.transferId ?: return
        // An app hash is sent only in RETRIEVER_API mode; otherwise the request carries null.
        val appHash = if (get().repository.smsRetrievalMode() == SmsRetrievalMode.RETRIEVER_API) {
            context?.getString(2131952901)
        } else {
            null
        }
        val url = transactionData?.confirmActionData?.endpoint
        val resendType = transactionData?.confirmActionData?.type
        // The request is sent only when confirmActionData has both a type and an endpoint; the
        // type is used only as a presence check.
        if (resendType != null && url != null) {
            postRequest(url, SmsCodeRequest(transferId, appHash)).await()
        }
    }

    private fun handleError(error: AsyncError) {
        // Title and description are joined with a space: title "Error" and description "Wrong
        // code" give "Error Wrong code", and both null give an empty string.
        val message = "${if (error.title != null) "${error.title} " else ""}${error.description ?: ""}"
        val errorCode = error.code
        val logger = flow?.logger
        // Branching uses the ordinal of error.type, so reordering the ErrorType constants changes
        // which branch runs.
        when (error.type.ordinal) {
            1 -> {
                logger?.log(
                    ErrorAnalyticsEvent(
                        flow?.transferAnalyticsData,
                        errorCode,
                        message,
                        "transfers_checkout_sms_confirmation",
                        null
                    )
                )
                // When attempts are used up, the alert's OK button closes the dialog and the input
                // is left as is. Any other code clears the input before the alert.
                if (errorCode == "SMS_ATTEMPTS_ENDED") {
                    val dialogBuilder = AlertDialogBuilder(error)
                    dialogBuilder.setButton(getString(R.string.common_ok)) { dismiss() }
                    dialogBuilder.show(context)
                } else {
                    resetInput()
                    AlertDialogBuilder(error).show(context)
                }
            }
            2 -> {
                if (!smsEventLogged) {
                    smsEventLogged = true
                    // The cast throws if the smsCode parameter is present but is not a String.
                    val smsCode = error.parameters["smsCode"] as String?
                    val event = TransferValidationErrorEvent(
                        flow?.transferAnalyticsData,
                        "smsCode",
                        errorCode,
                        smsCode,
                        "transfers_checkout_sms_confirmation",
                        flow?.transferViewType
                    )
                    logger?.log(event)
                }
                // The input is cleared and the alert shown on every error of this type, even after
                // the event has been logged once.
                resetInput()
                AlertDialogBuilder(error).show(context)
            }
            else -> {
                // Unlike the first branch, this event includes transferViewType.
                logger?.log(
                    ErrorAnalyticsEvent(
                        flow?.transferAnalyticsData,
                        errorCode,
                        message,
                        "transfers_checkout_sms_confirmation",
                        flow?.transferViewType
                    )
                )
                Logs.of(this).debug("Unknown error code during password verification $errorCode")
                resetInput()
                AlertDialogBuilder(error).show(context)
            }
        }
        // Runs after every branch, so the progress dialog is closed whatever kind of error
        // occurred.
        progressDialog?.dismiss()
    }

    /**
     * The first three keys name argument entries read by this dialog; the last two name fragment
     * results it sets or listens for.
     */
    companion object {
        const val DESCRIPTION_KEY = "kz.garroro.mobile.transfers.SmsCodeCheckDialog#DescriptionText"
        const val PRESENT_DATA_KEY = "kz.garroro.mobile.transfers.SmsCodeCheckDialog#PresentData"
        const val TRANSACTION_DATA_KEY = "kz.garroro.mobile.transfers.SmsCodeCheckDialog#TransactionData"
        const val VECTOR_SELECT_RESULT_KEY =
            "kz.garroro.mobile.SmsCodeCheckDialog#resultSmsCodeCheckDialogToVectorSelectDiialog"
        const val ECOMM_CHECK_RESULT_KEY = "kz.garroro.mobile.EcommCheckDialog#EcommDialogCheckResult"
    }
}
