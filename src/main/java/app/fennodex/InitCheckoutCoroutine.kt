/*
 * Starts the checkout by marking the screen ready and then sending the transaction start request
 * on the IO dispatcher. The request is built from the saved transfer id and the saved action data.
 * On success it emits LoadingState with the saved data, and a TransferAction carrying the response
 * copied with the saved transfer id. On failure it sets ErrorState and emits either a bottom sheet
 * or an alert, then reports the error to analytics. The UI emissions are launched in
 * viewModelScope rather than running inline in the IO context.
 */
package app.fennodex

import analytics9.AnalyticsEventImpl
import androidx.lifecycle.viewModelScope
import app.sheets.AlertRequested
import app.sheets.BottomSheetAction
import app.sheets.TransferAction
import app.state.ViewState
import app.transfer7.TransactionData
import analytics11.TransferAnalyticsData
import app.ui.levels.AnalyticsEvent
import app.ui.levels.ProfileDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun FennoDexViewModel.initCheckoutCoroutine(transferArgs: TransferAnalyticsData?) {
    // A StateFlow emit never suspends, so the screen is ready before any network work begins.
    eventChannel.emit(ViewState.ReadyState)
    withContext(Dispatchers.IO) {
        val
                // When no data is saved, or it has no action data, the function ends silently and
                // the state stays ReadyState.
                transactionData = getTransactionData() ?: return@withContext
        val actionData = transactionData.transactionActionData ?: return@withContext
        val transferId = transactionData.validationResult.transferId
        (transferTransactionUseCase.transferTransactionGateWay.executor).safeCall(
            { transferTransactionUseCase.transferTransactionGateWay.transactionStartRequest(
                transferId,
                actionData.requestParams, actionData.endpoint
            ) },
            { it }
        ).also { either ->
            either.onSuccess { value ->
                val newTransactionData =
                    value.copyWith(transferId = this@initCheckoutCoroutine.getTransactionData()?.validationResult?.transferId)
                newTransactionData.also {
                    this@initCheckoutCoroutine.getTransactionData()
                        ?.let { data -> TransactionData.withTransactionResult(data, it.transactionResult) }
                }.also {
                    // LoadingState carries the saved data, not the response; it is skipped if that
                    // data has been cleared in the meantime.
                    viewModelScope.launch {
                        getTransactionData()?.let { transactionData ->
                            eventChannel.emit(
                                ViewState.LoadingState(
                                    event = transactionData
                                )
                            )
                        }
                        // The transfer id in this copy comes from the saved data, so it is null if
                        // that data is gone.
                        uiEvents.emit(
                            TransferAction(
                                transferTransactionData = newTransactionData
                            )
                        )
                    }
                }
            }.onFailure { alert ->
                eventChannel.emit(ViewState.ErrorState)
                // Code "BOTTOM_SHEET" shows a bottom sheet when ext is present; every other code,
                // and a bottom sheet code without ext, shows a plain alert.
                when (alert.code) {
                    "BOTTOM_SHEET" -> {
                        viewModelScope.launch {
                            // Each button becomes ProfileDetails(label, url), and the unused event
                            // fields are set to null. Since emit returns Unit, the elvis fallback
                            // runs only when ext is null.
                            alert.ext?.let { emptyState ->
                                uiEvents.emit(
                                    BottomSheetAction(
                                        AnalyticsEvent(

                                            category = emptyState.title,
                                            label = emptyState.iconUrl,
                                            items = emptyState.buttons.map { button ->
                                                ProfileDetails(button.label, button.url)
                                            },
                                            analyticsData = emptyState.analyticData,
                                            name = null, action = null, value = null, screenName = null, timestamp = null

                                        )
                                    )
                                )
                            } ?: uiEvents.emit(AlertRequested(error = alert))
                        }
                    }

                    else -> viewModelScope.launch {
                        uiEvents.emit(
                            AlertRequested(
                                error = alert
                            )
                        )
                    }
                }

                // Sent for every failure, whichever branch is taken, and without waiting for the
                // launched UI emissions. The fixed checkout step name goes along with the error
                // code, title and analytic data.
                analyticsGateway.sendEvent(
                    event = AnalyticsEventImpl(
                        transferAnalyticsData = transferArgs,
                        checkoutStep = "transfers_checkout_confirmation",
                        errorCode = alert.code,
                        errorText = alert.title,
                        analyticsData = alert.analyticData
                    )
                )
            }

        }
    }
}
