/*
 * Sends the entered SMS code for a transfer and moves the dialog to its next step based on the
 * response. On success the transfer id becomes the title of both the response and the stored
 * transaction result. The next step is an ecomm check when an emitent URL is present, otherwise a
 * result hand-back or thank-you page. On AsyncException the error type's ordinal picks the
 * analytics and input handling before an alert is shown; both outcomes end by dismissing the
 * dialog controller.
 */
package app.transfers.smscode

import app.alert.AlertBuilder
import app.analytics.AnalyticsEvent
import alerts.applyError
import fk.AppHolder
import app.ui.dialog.ViewUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import kz.garroro.core_domain.models.async.AsyncException
import app.ecomm.parcel.PayloadResult
import app.error.SmsInputType
import transfer.TransferService
import app.transfers.analytics.TransferAnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import app.async.await

/**
 * The constructor values, except fragment, are forwarded unchanged to TransferService.sendRequest.
 */
class SmsCodeConfirmAction(
    private val fragment: SmsCodeCheckDialog,
    private val sessionId: String,
    private val confirmationId: String,
    private val smsRequest: SmsInputType,
    private val isResend: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val transactionData = fragment.transactionData
        // With no transaction data or endpoint, invoke returns before any request, so no alert is
        // shown and the dialog is not dismissed.
        val endpoint = transactionData?.transactionActionData?.endpoint ?: return
        try {
            val transferTransactionResponse = TransferService.sendRequest(sessionId, confirmationId, smsRequest, transactionData?.validationResult?.sourceCardCVV, endpoint, transactionData?.transactionActionData?.requestParams, isResend).await()
            val transactionResponse = transferTransactionResponse.copy(title = fragment.transactionData?.validationResult?.transferId)
            val transactionResult = fragment.transactionData?.transactionResult?.copy(title = fragment.transactionData?.validationResult?.transferId)
            // Writes the retitled result back into the fragment; if transactionData is null it
            // stays null.
            fragment.transactionData = fragment.transactionData?.withTransactionResult(transactionResult)

            val ecomInfo = transactionResponse.ecomInfo
            val emitentUrl = ecomInfo?.emitentUrl
            if (emitentUrl != null) {
                // A non-null dialogArguments picks the dialog variant of each next step; otherwise
                // the fragment variant is used.
                if (fragment.dialogArguments() != null) {
                    fragment.flow?.showEcommCheckDialog(fragment.transactionData, fragment.dialogArguments())
                    // The listener is registered after the ecomm dialog is shown, and any result
                    // under this key closes the fragment whatever its content.
                    AppHolder.listenForResult(fragment, "kz.garroro.mobile.EcommCheckDialog#EcommDialogCheckResult") { _, _ -> fragment.close() }
                } else {
                    fragment.flow?.showEcommCheckFragment(fragment.transactionData)
                }
            } else {
                if (fragment.dialogArguments() != null) {
                    // Hands the response back as a PayloadResult under the key result instead of
                    // opening the thank-you page.
                    fragment.setFragmentResult("kz.garroro.mobile.SmsCodeCheckDialog#resultSmsCodeCheckDialogToVectorSelectDiialog", bundleOf("result" to PayloadResult(transactionResponse)))
                } else {
                    fragment.flow?.showThankYouPageFragment(transactionResponse)
                }
            }
            // Reached on every success branch, after the next step has been started.
            fragment.dialogController?.dismiss()
        } catch (e: AsyncException) {
            val error = e.error
            // Branches on the position of the error type constant
            when (error.type.ordinal) {
                1 -> {
                    // Joins title and description with a space: title Declined and description Try
                    // later give Declined Try later; without a title only the description remains,
                    // and with neither the text is empty.
                    val errorMessage = (error.title?.let { "$it " } ?: "") + (error.description ?: "")
                    // Unlike the fallback branch, this event passes null instead of
                    // transferViewType.
                    fragment.flow?.logger?.logEvent(AnalyticsEvent(fragment.flow?.transferAnalyticsData, error.code, errorMessage, "transfers_checkout_sms_confirmation", null))
                    // Both branches show the same alert; SMS_ATTEMPTS_ENDED only skips clearing
                    // the code input.
                    if (error.code == "SMS_ATTEMPTS_ENDED") {
                        ViewUtils.showDialog(AlertBuilder().apply { applyError(error, fragment.requireContext(), true) }.build("alert_request_key"), fragment.childFragmentManager)
                    } else {
                        fragment.clearCodeInput()
                        ViewUtils.showDialog(AlertBuilder().apply { applyError(error, fragment.requireContext(), true) }.build("alert_request_key"), fragment.childFragmentManager)
                    }
                }

                2 -> {
                    // The flag limits this event to once per fragment: a second failure of this
                    // type still clears input and alerts, but logs nothing.
                    if (!fragment.analyticsSent) {
                        fragment.analyticsSent = true
                        fragment.flow?.logger?.logEvent(TransferAnalyticsEvent(fragment.flow?.transferAnalyticsData, "smsCode", error.code, error.parameters["smsCode"] as String?, "transfers_checkout_sms_confirmation", fragment.flow?.transferViewType))
                    }
                    fragment.clearCodeInput()
                    ViewUtils.showDialog(AlertBuilder().apply { applyError(error, fragment.requireContext(), true) }.build("alert_request_key"), fragment.childFragmentManager)
                }

                else -> {
                    val errorMessage = (error.title?.let { "$it " } ?: "") + (error.description ?: "")
                    fragment.flow?.logger?.logEvent(AnalyticsEvent(fragment.flow?.transferAnalyticsData, error.code, errorMessage, "transfers_checkout_sms_confirmation", fragment.flow?.transferViewType))
                    // Any other ordinal is sent both to analytics and as a warning carrying the
                    // error code.
                    fragment.logger.logWarning("Unknown error code during password verification ${error.code}")
                    fragment.clearCodeInput()
                    ViewUtils.showDialog(AlertBuilder().apply { applyError(error, fragment.requireContext(), true) }.build("alert_request_key"), fragment.childFragmentManager)
                }
            }
            // Runs after every error branch, including SMS_ATTEMPTS_ENDED, right after the alert
            // is shown.
            fragment.dialogController?.dismiss()
        }
    }
}
