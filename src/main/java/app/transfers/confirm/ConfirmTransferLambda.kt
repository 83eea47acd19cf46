/*
 * Sends the confirmation request for a transfer and sends the result either to the next screen or
 * to an error dialog. Before the request, the host store (if one is found) is cleared, a fresh
 * collector is bound to the current view binding, and a loading button state is pushed. After the
 * request returns, the store is cleared again and that collector is cancelled before the result is
 * handled. A success copies the response with this transfer's amount and id, then opens either the
 * e-commerce check or the thank-you page. A failure is logged, shown in an alert chosen by its
 * error code, and reported as an analytics event when the flow has a logger.
 */
package app.transfers.confirm

import app.alert.AlertBuilder
import app.backdrop.AlertDialogFactory.create as createAlertDialog
import alerts.applyError
import transferevents.TransferErrorEvent
import ui.item.Button as ButtonItem
import app.blocks3.AnalyticsEvent as CustomAlertAnalyticsPB
import app.ui.dialog.ViewUtils.showDialog
import app.scenario5.ButtonLoadingScenario
import app.lifecycle2.collectWhenStarted
import app.lifecycle2.findHostStore
import logging.AppLogger
import actions.model.Failure
import actions.model.Success
import app.coroutine.bridge.TransferCodeVerifier
import app.transfer.model3.TransactionData
import app.backdrop.BackDropData as AlertOptionsModel

internal suspend fun DsConfirmFragment.confirmTransfer(transactionData: TransactionData) {
    val transferId = transactionData.validationResult.transferId
    // Returns without sending anything when the transaction has no action data or no endpoint. The
    // transfer id read above serves both as a request field and as the title of a successful
    // response.
    val transactionActionData = transactionData.transactionActionData ?: return
    val endpoint = transactionActionData.endpoint ?: return

    // Rebind the host store's state to the current view before the request
    val hostStore = findHostStore()
    if (hostStore != null) {
        findHostStore()?.clearState()
        // Cancels any collector left from an earlier run, such as a previous resume, so only one
        // job drives the button at a time.
        faceCheckJob?.cancel(null)
        faceCheckJob = null
        val binding = binding
        // Without a binding, no collector starts and no loading state is pushed, but the request
        // below is still sent.
        if (binding != null) {
            faceCheckJob = hostStore.collectWhenStarted(
                viewLifecycleOwner,
                onButtonLoading = { ButtonStateAction(binding, 0).invoke() },
                onButtonDefault = {
                    ButtonStateAction(binding, 1).invoke()
                }
            )
            // Pushed after the collector starts, so it observes this state.
            // Chosen: ButtonLoadingScenario(true) is the state transfer.ui.StateCallback 1 routes to onButtonLoading.
            hostStore.pushState(ButtonLoadingScenario(true))
        }
    }

    // Suspends until the verification returns. If the resumed-state block is cancelled during this
    // call, the cleanup below does not run.
    val verifyTransferCode = TransferCodeVerifier
        .verifyTransferCode(
            transferId = transferId,
            cardCVV = transactionData.validationResult.sourceCardCVV,
            url = endpoint,
            requestParams = transactionActionData.requestParams,
            transferCategory = transactionData.category.name
        )

    // Runs for both outcomes, so the button leaves its loading state and the collector stops
    // before any screen or dialog opens.
    findHostStore()?.clearState()
    faceCheckJob?.cancel(null)
    faceCheckJob = null

    when (verifyTransferCode) {
        is Success -> {
            // Overrides analytics data, title and widgets on the copy, so the following screens show this
            // transfer's id and total amount.
            val transferTransactionResponse = verifyTransferCode.data.copy(
                analyticsData = mapOf("amount" to transactionData.totalAmount.amount.toString()), // Chosen: the map is the copy's one Map<String, String> field (button is a ThankYouPageButton?)
                title = transferId,
                // Chosen: model3's widgets is non-null; an empty list drops them as SmsCodeCheckDialog's copy(widgets = null) does.
                widgets = mutableListOf()
            )
            transactionData.withTransactionResult(transferTransactionResponse).also { transactionData ->
                if (verifyTransferCode.data.ecomInfo?.emitentUrl != null) {
                    transferFlow?.showEcommCheckFragment(transactionData)
                } else {
                    transferFlow?.showThankYouPageFragment(transferTransactionResponse)
                }
            }
        }
        is Failure -> {
            val errorInfo = verifyTransferCode.error
            AppLogger.log(tag = "RequestFailure") { errorInfo.toString() }
            when {
                errorInfo.code == "BOTTOM_SHEET" -> {
                    val fieldsToShow = errorInfo.ext
                    // A missing ext and a null parse result both fall back to the generic error
                    // alert built just below.
                    val alertOptionsModel = if (fieldsToShow != null) AlertOptionsModel.PARSER(fieldsToShow) else null
                    if (alertOptionsModel == null) {
                        // Chosen: alertsetup.applyError(hasRows) stands nowhere; alerts.applyError is the one AlertBuilder error fill
                        // taking (error, context, Boolean), and the transfer flows' error alerts pass it true (TransferFlow, TransferProcessFlow).
                        val bottomErrorAlert =
                            AlertBuilder()
                                .apply { applyError(errorInfo, requireContext(), true) }
                                .build("kz.garroro.mobile.transfers.DsConfirmFragment#ErrorDsAlert")
                        showDialog(bottomErrorAlert, childFragmentManager)
                    } else {
                        // Builds the dialog from the parsed options and passes the flow's starting
                        // point, which is null when no flow is attached.
                        val bottomErrorAlert =
                            createAlertDialog(
                                CustomAlertAnalyticsPB(alertOptionsModel.toModel()),
                                null,
                                null,
                                transferFlow?.targetAnalyticData?.startedFrom,
                                null
                            )
                        showDialog(bottomErrorAlert, childFragmentManager)
                    }
                }
                // Builds the same generic alert as the default branch.
                errorInfo.code == "PROCESS_FAILURE" -> {
                    val processFailureErrorAlert =
                        AlertBuilder()
                            .apply { applyError(errorInfo, requireContext(), true) }
                            .build("kz.garroro.mobile.transfers.DsConfirmFragment#ErrorDsAlert")
                    showDialog(processFailureErrorAlert, childFragmentManager)
                }
                else -> {
                    val errorAlert =
                        AlertBuilder()
                            .apply { applyError(errorInfo, requireContext(), true) }
                            .build("kz.garroro.mobile.transfers.DsConfirmFragment#ErrorDsAlert")
                    showDialog(errorAlert, childFragmentManager)
                }
            }
            // This runs after the dialog is shown for every failure code, but only when both the
            // flow and its logger exist. The event carries the error code and title under a fixed
            // screen name.
            val transferAnalyticsData = transferFlow?.getTransferAnalyticsData()
            val logger = transferFlow?.logger
            if (logger != null) {
                val analyticsEvent = TransferErrorEvent(
                    transferAnalyticsData,
                    errorInfo.code,
                    errorInfo.title,
                    "transfers_checkout_confirmation",
                    null
                )
                // Adds the flow's own analytics values to the event's parameters before it is
                // logged.
                analyticsEvent.parameters.putAllValues(transferAnalyticsData?.analyticsData)
                logger.log(analyticsEvent)
            }
        }
    }
}
