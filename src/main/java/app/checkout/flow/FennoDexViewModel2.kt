/*
 * Keeps the confirmation screen's transaction data in SavedStateHandle and exposes a state flow
 * for the current effect state and a shared flow for one-off UI events. The flow classes in this
 * package read the transaction data through getTransactionData and write to these flows. onEvent
 * routes SMS events to those classes or to coroutine helpers, starting each one in viewModelScope.
 */
package app.checkout.flow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.transfers.ResumeAnalyticsHandler
import app.analytics.transfers.ValidationErrorTracker
import app.call.status.UiHelpers
import app.callbacks2.DomesticTransferService
import app.events.UiEvent
import app.model.parcel.EventRepository
import app.model.parcel.IdleState
import app.transfer.TransactionData
import feature.sms.SmsEnteredState
import feature.sms.SmsRequestEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.NoWhenBranchMatchedException
import sms.gateway.SmsGatewayHandler

class FennoDexViewModel2(
    transactionData: TransactionData?,
    val handle: SavedStateHandle,
    val transferTransactionUseCase: DomesticTransferService,
    val logTransferValidationErrorOccurredUseCase: ValidationErrorTracker,
    val logFennoDexSmsConfirmationUseCase: ResumeAnalyticsHandler,
    val requestSmsUseCase: SmsGatewayHandler
) : ViewModel() {

    /**
     * A StateFlow keeps only the latest value and skips a value equal to the current one, so
     * repeated IdleState or ErrorState values are seen once.
     */
    val pendingEffects: MutableStateFlow<EventRepository> = MutableStateFlow(IdleState)
    val uiState: StateFlow<EventRepository> = pendingEffects.asStateFlow()

    /**
     * There is no replay or buffer. emit suspends until every subscriber takes the event, and an
     * event emitted with no subscriber is lost.
     */
    val eventFlow: MutableSharedFlow<UiEvent> = MutableSharedFlow()
    val eventFlowReadOnly: SharedFlow<UiEvent> = eventFlow.asSharedFlow()

    companion object {
        private const val TRANSACTION_DATA_KEY = "kz.garroro.domestic_transfers.presentation.view#TransactionData"
    }

    /**
     * The constructor argument takes precedence over the saved value. postLoadedEventCoroutine
     * receives that argument itself, not the resolved value.
     */
    init {
        // Сохраняем переданные данные транзакции, иначе оставляем уже сохранённые в SavedStateHandle.
        handle[TRANSACTION_DATA_KEY] = transactionData ?: handle.get<TransactionData>(TRANSACTION_DATA_KEY)

        viewModelScope.launch {
            postLoadedEventCoroutine(transactionData, this@FennoDexViewModel2)
        }
    }


    /**
     * Read from the handle on every call, so callers see the value as last stored.
     */
    fun getTransactionData(): TransactionData? {
        return handle[TRANSACTION_DATA_KEY]
    }

    fun onEvent(event: UiHelpers) {
        when (event) {
            SmsRequestEvent -> {
                viewModelScope.launch(Dispatchers.IO) { EmitSystemError(this@FennoDexViewModel2).invoke() }
            }
            is SmsEnteredState -> {
                // With a transfer id but no action endpoint, the event is dropped silently.
                // Without a transfer id, the error message helper runs instead.
                val transfer = getTransactionData()?.validationResult?.transferId
                if (transfer != null) {
                    val endpoint = getTransactionData()?.transactionActionData?.endpoint ?: return
                    viewModelScope.launch(Dispatchers.IO) { confirmTransferCoroutine(this@FennoDexViewModel2, transfer, event, endpoint) }
                } else {
                    viewModelScope.launch { emitErrorMessageCoroutine(this@FennoDexViewModel2) }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
