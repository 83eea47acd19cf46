/*
 * Turns results posted by the SMS confirmation UI into calls on the process API for one processId,
 * and publishes each outcome on eventFlow. A start result asks the server to send an SMS or set a
 * pincode, and emits an Alert only when the mapped state is an AlertState. A validate result sends
 * the code and emits Validated. A cancel result emits Finished before telling the server the user
 * cancelled. Failures are logged and go through reportError, which emits Finished with
 * SmsProcessPending and then cancels on the server with the same reason.
 */
package app.sms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appsettings.updater.AuthPathApi as ProcessApi
import app.callback.ErrorLogger
import app.di3.AppKoinProvider
import app.model8.Alert
import app.model8.BaseModel as PhoneConfirmActions
import app.model8.Finished
import app.model8.SmsProcessPending
import app.model8.SmsProcessStarted
import app.model8.Validated
import app.parcel2.ErrorResult2 as AlertState
import app.parcel2.FlowResultClosed as CancelRequested
import app.parcel2.FailedResult
import app.parcel2.ParcelableState
import app.parcel2.RequestFailure as SilentState
import app.parcel2.FlowResultCancelled as StartRequested
import app.parcel2.StateMapper
import app.parcel2.ValidateResult
import request2.AuthRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kz.garroro.core_domain.models.async.AsyncException
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class ProcessViewModel(
    private val processId: String,
) : ViewModel(), KoinComponent {

    /**
     * Resolved lazily through the Koin instance returned by getKoin, so the lookup happens on
     * first use.
     */
    private val processApi by lazy { get<ProcessApi>() }

    /**
     * With a replay of one, a collector that subscribes after an emission still receives the
     * latest event.
     */
    private val _events = MutableSharedFlow<PhoneConfirmActions>(replay = 1)
    val eventFlow = _events.asSharedFlow()

    private val errorLogger by lazy { get<ErrorLogger>() }

    /**
     * Each call launches its own coroutine, so calls made close together are not serialized
     * against each other.
     */
    fun postResult(result: ParcelableState) {
        viewModelScope.launch {
            when (result) {
                // Chosen: CancelRequested is FlowResultClosed (BackPressDialog kind 4 posts it on back) and StartRequested FlowResultCancelled (the SMS dialog's ClickDispatcher 0 result, on which the older SMS flows ask for a new SMS: ResendSmsClicked, SmsRequestEvent).
                is StartRequested -> startProcess()
                is CancelRequested -> cancelProcess()
                is FailedResult -> reportError(result, null)
                is ValidateResult -> sendRequest(code = result)
            }
        }
    }

    private suspend fun cancelProcess() {
        // The Finished event goes out before the network call, so the UI is told even if the
        // server cancel fails or is slow.
        _events.emit(Finished(smsProcessResult = SmsProcessStarted(processId = processId)))

        try {
            processApi.cancelSms(processId, "USER")
        } catch (e: Exception) {
            // A failed cancel is only logged; no further event is emitted, since Finished was
            // already sent.
            errorLogger.onError(e)
        }
    }

    private suspend fun startProcess() {
        try {
            // A response that is not a StateMapper throws at the cast and is handled by the catch
            // below, like a network error. A SilentState emits nothing.
            when (val state = (processApi.sendSmsOrSetPincode(processId) as StateMapper).toUiState()) {
                is AlertState -> _events.emit(Alert(state))
                is SilentState -> Unit
            }
        } catch (e: Exception) {
            errorLogger.onError(e)
            // Passing a null reason lets reportError take the code from an AsyncException, or fall
            // back to UNKNOWN.
            reportError(FailedResult(null), e)
        }
    }

    private suspend fun sendRequest(code: ValidateResult) {
        try {
            val state = processApi.validateSms(AuthRequest(processId, code.code, code.inputType.serverValue, 0))
                .toUiState()
            _events.emit(Validated(validationResult = state))
        } catch (e: Exception) {
            errorLogger.onError(e)
            reportError(FailedResult(null), e)
        }
    }

    private suspend fun reportError(failure: FailedResult, error: Exception?) {
        // Only an AsyncException carries a server error, so for any other exception, or none, both
        // the code and title are null.
        val kError = (error as? AsyncException)?.error
        // An explicit reason wins over the one carried by the server error
        val reason = failure.reason ?: kError?.code ?: "UNKNOWN"

        // Example: FailedResult(null) with an AsyncException whose code is "C" emits errorCode
        // "C". With no exception it emits "UNKNOWN".
        _events.emit(
            Finished(
                smsProcessResult = SmsProcessPending(
                    processId = processId,
                    errorCode = reason,
                    errorMessage = kError?.title,
                ),
            ),
        )

        try {
            // The server is cancelled with the same reason the UI received in errorCode.
            processApi.cancelSms(processId, reason)
        } catch (e: Exception) {
            errorLogger.onError(e)
        }
    }

    /**
     * Points every get() in this class at the app-wide Koin container.
     */
    override fun getKoin(): Koin = AppKoinProvider.koin()
}
