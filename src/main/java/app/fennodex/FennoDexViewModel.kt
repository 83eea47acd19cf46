/*
 * Holds the state of the transfer confirmation screen, and keeps the transaction data in the
 * SavedStateHandle under one key. That data is read back through getTransactionData, both here and
 * in the extension functions. Construction stores the data and then launches
 * initCheckoutCoroutine. Screen state goes out through the eventChannel state flow, and one-off UI
 * events go through uiEvents. onEvent handles an entered SMS code by passing it to submitSmsCode
 * on the IO dispatcher. It handles the placeholder event by requesting a new SMS and emitting an
 * alert if that request fails.
 */
package app.fennodex

import analytics.reporting.MultiProviderEventTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import actions.model.AsyncError
import actions.model.ErrorType
import app.gateway2.SmsGateWayHolder
import app.gateway2.TransferTransactionGateWayHolder
import app.remote.SmsRequest
import app.sheets.AlertRequested
import app.sms3.PlaceholderState
import app.sms3.SMSEntered as SmsEntered
import app.state.ViewState
import app.transfer7.TransactionData
import app.user.session.UserSession
import app.call.status.UiHelpers as AccessibilityCompat
import app.context.ContextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.ui.dialog.ViewUtils
import app.ui.dialog.toBaseError

internal class FennoDexViewModel(
    transactionData: TransactionData?,
    val savedStateHandle: SavedStateHandle,
    val transferTransactionUseCase: TransferTransactionGateWayHolder,
    val userController: UserSession,
    val requestSmsUseCase: SmsGateWayHolder,
    val analyticsGateway: MultiProviderEventTracker
) : ViewModel() {
    /**
     * Starts as InitialState; initCheckoutCoroutine moves it to ReadyState and then to
     * LoadingState or ErrorState.
     */
    val eventChannel = MutableStateFlow<ViewState>(ViewState.InitialState)
    val stateFlow = eventChannel.asStateFlow()
    val
            /**
             * Created with no replay, so an event emitted while nothing collects is lost rather
             * than delivered later.
             */
            uiEvents: MutableSharedFlow<Any> = MutableSharedFlow()
    val uiEventsFlow = uiEvents.asSharedFlow()

    /**
     * Returns null when nothing is stored; this key must match the one written in init.
     */
    fun getTransactionData(): TransactionData? =
        savedStateHandle["kz.garroro.international_transfers.presentation.view#TransactionData"]

    init {
        // Falls back to the value kept in the saved state when no data was passed in.
        savedStateHandle["kz.garroro.international_transfers.presentation.view#TransactionData"] = transactionData ?: savedStateHandle["kz.garroro.international_transfers.presentation.view#TransactionData"]
        // Launched only after the data is stored, because initCheckoutCoroutine reads the transfer
        // data back from savedStateHandle.
        viewModelScope.launch {
            initCheckoutCoroutine(transactionData)
        }
    }


    fun onEvent(event: AccessibilityCompat) {
        when (event) {
            is SmsEntered -> {
                // A missing transfer id leads to emitSystemMessage instead of a submission.
                val transferId = getTransactionData()?.validationResult?.transferId
                if (transferId != null) {
                    // If transactionActionData or its endpoint is missing, the entry is ignored
                    // and no event is emitted.
                    val action = getTransactionData()?.transactionActionData?.endpoint ?: return
                    viewModelScope.launch(
                        Dispatchers.IO
                    ) {
                        submitSmsCode(this@FennoDexViewModel, transferId, event, action)
                    }
                } else viewModelScope.launch { emitSystemMessage(this@FennoDexViewModel) }
            }

            // Requests a fresh SMS for the current transfer.
            PlaceholderState.INSTANCE -> viewModelScope.launch(Dispatchers.IO) {

                val transferId = getTransactionData()?.validationResult?.transferId ?: return@launch
                val endpoint = getTransactionData()?.confirmActionData?.endpoint
                val confirmationType = getTransactionData()?.confirmActionData?.type
                // Both the confirm type and the endpoint must be present, although only the
                // endpoint goes into the request.
                if (confirmationType == null || endpoint == null) return@launch

                val requestSms = SmsRequest(
                    gateway = requestSmsUseCase.smsGateWay,
                    endpoint = endpoint,
                    transferId = transferId
                )
                (requestSmsUseCase.smsGateWay.executor).safeCall(requestSms).onFailure {
                    // Only failure produces an event: a SYSTEM alert whose title comes from a
                    // string resource. Success emits nothing.
                    uiEvents.emit(
                        AlertRequested(
                            ViewUtils.toBaseError(
                                AsyncError(
                                    title = ViewUtils.getString(
                                        ContextUtils.context,
                                        2131952066
                                    ), type = ErrorType.SYSTEM
                                )
                            )
                        )
                    )
                }
            }
        }
    }

}
