/*
 * Shows the dialog where the user enters an SMS code to confirm a domestic transfer. On first
 * creation it starts an SMS reader and asks the server to send the code. A submitted code is sent
 * through confirmTransfer, and the response then leads to one of three places: an e-commerce step,
 * a fragment result back to the presenting dialog, or the flow's thank-you page. Failures are
 * sorted by ErrorType into analytics logging and an alert built under "alert_request_key", whose
 * results return through the child listener registered in onCreate. transactionData comes from the
 * arguments in onCreateView and holds every id and endpoint these steps use.
 */
package app.coroutine.resume

import app.fragment3.ExecuteScope
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.coroutineScope
import app.dispatch3.ActorContextElement as ActorScope
import app.alert.AlertBuilder
import app.alert.AlertDialogFragment
import alerts.applyError
import app.analytics.AnalyticsEvent
import app.analytics.transfers.ValidationErrorTracker
import app.async.await
import app.banners.BlockDecoder
import app.callbacks.ClickHandler2
import app.garleto.ComponentHolder
import app.error.ActorType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import app.flow.base.FlowDelegate
import app.flow.dispatch2.SmsVerificationManager
import app.util.compose.ContextUtils
import app.util.compose.getAnalyticsComponent
import kz.garroro.mobile.core.network.http.HttpClient
import app.di3.SwitchLambda as AlertResultListener
import app.layout2.DialogController
import app.model.parcel.DetailedResult
import ecommcheck.SmsCheckDialogClosed as EmptyResult
import app.network.toResult
import results.FragmentResults
import app.core2.CompositeHelper
import kz.garroro.mobile.core.RemoteConfig.SmsVerification as SmsVerificationType
import app.sms4.SmsCodeDialogFragment
import app.transfer.TransactionData
import transfer.model.TransferTransactionResponse
import app.transfers.TransferRequest
import app.transfers.buildSendSmsRequest
import domestic.DomesticKind
import actions.model.AsyncError
import actions.model.ErrorType
import com.bumptech.glide.confirmTransfer
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.domestic_transfers.R
import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow
import app.ui.dialog.ViewUtils

class SmsCodeCheckDialog : SmsCodeDialogFragment() {

    private val flowDelegate = FlowDelegate(DsDomesticFlow::class.java)

    /**
     * Every call on the flow goes through `flow?.`, so navigation, logging and analytics are
     * skipped when the delegate returns null.
     */
    override val flow: DsDomesticFlow?
        get() = flowDelegate.delegate(this) as DsDomesticFlow?

    val presentData: String? get() = arguments?.getString(ARGUMENT_PRESENT_DATA)

    private val validationErrorTracker by DomesticKind.DOMESTIC.lazyOf<ValidationErrorTracker>(
        ValidationErrorTracker::class.hashCode(),
        false,
        lifecycle.coroutineScope,
    )

    /**
     * Replaced after a successful confirmation by a copy whose transactionResult has no widgets
     * and uses the transfer id as its title.
     */
    private var transactionData: TransactionData? = null

    override var title: String? = null
    private var subtitle: String? = null

    /**
     * Makes sure the SMS_INPUT_FAILED validation error is tracked at most once per dialog
     * instance, while later wrong codes still show alerts.
     */
    private var analyticsSent = false

    override val description: String? get() {
        return arguments?.getString(ARGUMENT_DESCRIPTION_TEXT)
    }

    override val actionText: String? get() {
        return subtitle
    }

    override val messageResId: Int?
        get() = R.string.transfers_message_domestic_send_sms

    override val analyticsSource: ActorType get() {
        return ActorType.TRANSFERS
    }

    override fun onResendRequested() {
        // Nothing is resent when baseActivity is null.
        baseActivity?.runTask { sendSmsCheckRequest() }
    }

    override fun onCancelRequested() {
        // When another dialog presented this one, it is told that this dialog closed before the
        // flow transaction runs.
        if (presentData != null) {
            FragmentResults.send(this, RESULT_SMS_CHECK_DIALOG_TO_VECTOR_SELECT_DIALOG, EmptyResult)
        }
        flow?.flowManager?.executeTransaction(BlockDecoder(13) as ExecuteScope.() -> Unit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val smsReader = SmsVerificationManager().createVerificationHandler(
            actor,
            ActorType.TRANSFERS,
            (ComponentHolder.provideHelper().secondDependency as CompositeHelper).getTransferSmsApi(),
        )
        this.smsReader = smsReader
        smsReader?.onStart()
        // The SMS is requested only on first creation, so recreating the dialog from saved state
        // does not send another code.
        if (savedInstanceState == null) {
            (actor as ActorScope).launchTask { sendSmsCheckRequest() }
        }

        // Receives the results of the error alerts that onCodeSubmitted builds under the same
        // request key.
        ViewUtils.listenForChildResult(this, "alert_request_key", AlertResultListener(this, 25))
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        title = getString(R.string.transfers_title_domestic_send_sms)
        subtitle = getString(R.string.transfers_subtitle_domestic_send_sms)

        transactionData = arguments?.getParcelable<TransactionData>(ARGUMENT_TRANSACTION_DATA)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Created on each code submission and dismissed after success, after a handled error, or when
     * the view is destroyed, so it never outlives the view.
     */
    private var loadingDialog: DialogController? = null

    override fun onDestroyView() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

    override fun onStop() {
        // The closed result is sent on every stop, even when presentData is null. A cancel
        // therefore sends it both here and in onCancelRequested.
        FragmentResults.send(this, RESULT_SMS_CHECK_DIALOG_TO_VECTOR_SELECT_DIALOG, EmptyResult)
        super.onStop()
    }



    /**
     * Confirms the transfer with the entered code on the actor's task and passes the outcome
     * either to the flow or to the presenting dialog.
     */
    override fun onCodeSubmitted(smsCode: String, smsInputType: SmsInputType) {
        val transferId = transactionData?.validationResult?.transferId
        // True for every category except "own-accounts", including when the category or
        // transactionData is null.
        val checkWhiteList = transactionData?.category?.name != "own-accounts"
        // Without a transfer id no request is made and only a generic unknown-error alert is
        // shown.
        if (transferId == null) {
            val alertBuilder = AlertBuilder()
            val error = AsyncError(
                ErrorType.SYSTEM,
                title = ViewUtils.getString(
                    getAnalyticsComponent().context as Context,
                    R.string.commons_error_message_unknown,
                ),
            )
            alertBuilder.applyError(error, requireContext(), cancelable = true)
            val errorAlert = alertBuilder.build("alert_request_key")
            ViewUtils.showDialog(errorAlert, childFragmentManager)
            return
        }

        loadingDialog = DialogController(actor)
        (actor as ActorScope).launchTask {
            // If no endpoint is configured, the task returns before any request is made.
            val endpoint = transactionData?.transactionActionData?.endpoint ?: return@launchTask
            val validationResult = transactionData?.validationResult

            try {
                val response: TransferTransactionResponse = confirmTransfer(
                    transferId,
                    smsCode,
                    smsInputType,
                    validationResult?.sourceCardCVV,
                    endpoint,
                    transactionData?.transactionActionData?.requestParams,
                    checkWhiteList,
                ).await()
                // The confirmed response is stamped with the transfer id from the validation
                // result before the response is routed.
                val responseWithId = TransferTransactionResponse.withTransferId(
                    response,
                    transactionData?.validationResult?.transferId,
                )
                val copyOfTransactionResult = transactionData?.transactionResult
                    ?.copy(widgets = emptyList(), title = transactionData?.validationResult?.transferId)
                val copyOfTransactionData =
                    transactionData?.let { TransactionData.copyWithTransactionResult(it, copyOfTransactionResult) }
                transactionData = copyOfTransactionData

                // An emitent URL means an extra e-commerce check is needed. Otherwise the result
                // goes to the presenting dialog when presentData is set, or to the thank-you page
                // when it is not.
                if (responseWithId.ecomInfo?.emitentUrl != null) {
                    if (presentData != null) {
                        transactionData?.let {
                            flow?.showEccomDialog(
                                transactionData = it,
                                presentMode = presentData
                            )
                        }

                        // Listens for the e-commerce dialog's result, because in the presented
                        // mode that check is shown as a dialog above this one.
                        ViewUtils.setFragmentResultListener(
                            this@SmsCodeCheckDialog,
                            "kz.garroro.mobile.EcommCheckDialog#EcommDialogCheckResult",
                            ClickHandler2(this@SmsCodeCheckDialog, 13)
                        )
                    } else {
                        transactionData?.let {
                            flow?.showEccomFragment(transactionData = it)
                        }
                    }
                } else if (presentData != null) {
                    val result = ContextUtils.toTransactionResult(responseWithId)
                    FragmentResults.send(
                        this@SmsCodeCheckDialog,
                        RESULT_SMS_CHECK_DIALOG_TO_VECTOR_SELECT_DIALOG,
                        DetailedResult(result)
                    )
                } else {
                    flow?.showThankYouPageFragment(
                        transactionResponse = ContextUtils.toTransactionResult(responseWithId)
                    )
                }

                loadingDialog?.dismiss()
            } catch (t: AsyncException) {
                val error = t.error
                val errorAlert: AlertDialogFragment
                val errorCode = error.code
                val errorDescription = error.description
                val errorTitle = error.title
                when (error.type) {
                    ErrorType.SYSTEM -> {
                        // Joins the title and description with a space. For example, "Error" and
                        // "Wrong code" give "Error Wrong code", a null title gives just the
                        // description, and both null give an empty string.
                        val errorMessage = "${errorTitle?.let { "$it " } ?: ""}${errorDescription ?: ""}"
                        flow?.logger?.onResult(
                            AnalyticsEvent(
                                transferAnalyticsData = flow?.transferAnalyticsData,
                                resultCode = errorCode,
                                errorMessage = errorMessage,
                                screenName = "transfers_checkout_sms_confirmation"
                            )
                        )
                        // When the attempts are used up, the entered code stays in place; every
                        // other system error clears the input before the alert is shown.
                        if (errorCode == "SMS_ATTEMPTS_ENDED") {
                            val alertBuilder = AlertBuilder()
                            alertBuilder.applyError(error, requireContext(), cancelable = true)
                            errorAlert = alertBuilder.build("alert_request_key")
                            ViewUtils.showDialog(errorAlert, childFragmentManager)
                        } else {
                            resetInput()
                            val alertBuilder = AlertBuilder()
                            alertBuilder.applyError(error, requireContext(), cancelable = true)
                            errorAlert = alertBuilder.build("alert_request_key")
                            ViewUtils.showDialog(errorAlert, childFragmentManager)
                        }
                    }
                    ErrorType.SMS_INPUT_FAILED -> {
                        if (!analyticsSent) {
                            analyticsSent = true
                            // The text sent with the error is taken from the error's "smsCode"
                            // parameter.
                            ValidationErrorTracker.trackSmsConfirmation(validationErrorTracker,
                                transferAnalyticsData = flow?.transferAnalyticsData,
                                errorField = "smsCode",
                                errorCode = error.code,
                                errorText = error.parameters["smsCode"] as String?, flags = 0
                            )
                        }
                        resetInput()
                        val alertBuilder = AlertBuilder()
                        alertBuilder.applyError(error, requireContext(), cancelable = true)
                        errorAlert = alertBuilder.build("alert_request_key")
                        ViewUtils.showDialog(errorAlert, childFragmentManager)
                    }
                    else -> {
                        val errorMessage = "${errorTitle?.let { "$it " } ?: ""}${errorDescription ?: ""}"
                        flow?.logger?.onResult(
                            AnalyticsEvent(
                                transferAnalyticsData = flow?.transferAnalyticsData,
                                resultCode = errorCode,
                                errorMessage = errorMessage,
                                screenName = "transfers_checkout_sms_confirmation"
                            )
                        )
                        // Any error type other than SYSTEM and SMS_INPUT_FAILED is logged to
                        // analytics like a system error and also written to the debug log.
                        logger.debug("Unknown error code during password verification $errorCode")
                        resetInput()
                        val alertBuilder = AlertBuilder()
                        alertBuilder.applyError(error, requireContext(), cancelable = true)
                        errorAlert = alertBuilder.build("alert_request_key")
                        ViewUtils.showDialog(errorAlert, childFragmentManager)
                    }
                }
                loadingDialog?.dismiss()
            }
        }
    }


    /**
     * Asks the server to send the SMS code for the current transfer. It returns without a request
     * when there is no transfer id, or when confirmActionData has no endpoint or no type. The type
     * is only checked for null and is not used in the request.
     */
    suspend fun sendSmsCheckRequest() {
        val transferId = transactionData?.validationResult?.transferId ?: return

        // A retriever id is sent only when the transfer SMS API is configured as RETRIEVER_API;
        // otherwise the request carries null.
        val retrieverId =
            if ((ComponentHolder.provideHelper().secondDependency as CompositeHelper).getTransferSmsApi() == SmsVerificationType.RETRIEVER_API) {
                context?.getString(R.string.transfers_api_configuration_service)
            } else null

        val confirmActionData = transactionData?.confirmActionData

        val url = confirmActionData?.endpoint

        val method = confirmActionData?.type

        if (method != null && url != null) {
            val request = buildSendSmsRequest(
                requestUrl = url,
                requestBody = TransferRequest(transferId, retrieverId),
            )
            (ComponentHolder.get().httpClient as HttpClient).execute(request, null).toResult().await()
        }
    }

    /**
     * Argument keys used to build the dialog, and the result key shared with the presenting
     * dialog.
     */
    companion object {
        const val ARGUMENT_TRANSACTION_DATA = "kz.garroro.mobile.transfers.SmsCodeCheckDialog#TransactionData"
        const val ARGUMENT_DESCRIPTION_TEXT = "kz.garroro.mobile.transfers.SmsCodeCheckDialog#DescriptionText"
        const val ARGUMENT_PRESENT_DATA = "kz.garroro.mobile.transfers.SmsCodeCheckDialog#PresentData"
        const val RESULT_SMS_CHECK_DIALOG_TO_VECTOR_SELECT_DIALOG =
            "kz.garroro.mobile.SmsCodeCheckDialog#resultSmsCodeCheckDialogToVectorSelectDiialog"
    }
}
